// Stand-in for the Aliyun OSS Android SDK (not available): a local or network failure of a request.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
