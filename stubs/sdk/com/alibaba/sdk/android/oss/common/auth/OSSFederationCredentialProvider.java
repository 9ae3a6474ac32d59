// Stand-in for the Aliyun OSS Android SDK (not available): supplies the temporary (STS) token the client sends.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSFederationCredentialProvider {

    public abstract OSSFederationToken getFederationToken();
}
