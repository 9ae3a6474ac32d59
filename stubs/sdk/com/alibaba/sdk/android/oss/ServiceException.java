// Stand-in for the Aliyun OSS Android SDK (not available): the storage server answered with an error status.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    public ServiceException(int statusCode, String message) {
        super(message);
    }
}
