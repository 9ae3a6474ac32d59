// Stand-in for the Aliyun OSS Android SDK (not available): a temporary token; the stand-in signs nothing,
// so only the security token and its expiry (epoch seconds) are kept.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {

    private final String securityToken;
    private final long expiration;

    public OSSFederationToken(String tempAK, String tempSK, String securityToken, long expiration) {
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
