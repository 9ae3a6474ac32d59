/*
 * Plain data holder for the storage endpoint, the bucket name and the temporary access credentials
 * returned by the token request. Each field has a matching getter, and nothing is checked or
 * derived here, so a missing field stays null, or 0 for the expiry.
 */
package com.brivetec.component.uploadimg.upload.oss.model;

/**
 * "mapper/oss/getToken" 的返回：OSS 的 endpoint、bucket 和临时凭证（过期时间为秒级时间戳）
 */
public class MLChannelInfoModel {

    public String endpoint;
    public String bucketName;
    public String accessKeyID;
    public String accessKeySecret;
    public String token;
    public long tokenExpireTime;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getAccessKeyID() {
        return accessKeyID;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpireTime() {
        return tokenExpireTime;
    }
}
