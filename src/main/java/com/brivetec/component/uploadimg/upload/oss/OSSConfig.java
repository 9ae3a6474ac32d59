/*
 * Holds the static OSS endpoint, bucket and object-key prefix shared by every upload delegate;
 * clear() resets all three to null.
 */
package com.brivetec.component.uploadimg.upload.oss;

class OSSConfig {
    /**
     * OSS endpoint
     */
    public static String endpoint = null;
    /**
     * OSS bucket
     */
    public static String bucketName = null;

    /**
     * bucket中图片文件夹前缀
     */
    public static String objectKeyPrefix = null;

    public static void clear() {
        endpoint = null;
        bucketName = null;
        objectKeyPrefix = null;
    }
}
