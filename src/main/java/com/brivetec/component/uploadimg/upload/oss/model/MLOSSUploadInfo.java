package com.brivetec.component.uploadimg.upload.oss.model;

/**
 * Setter contract for whatever object must receive an OSS URL and an object key.
 */
public interface MLOSSUploadInfo {

    void setOssUrl(String ossUrl);

    void setObjectKey(String objKey);
}
