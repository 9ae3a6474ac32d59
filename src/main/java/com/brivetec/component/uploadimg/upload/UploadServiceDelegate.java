/*
 * Has a single method: MLUploadImg hands every new UploadRequest to add.
 */
package com.brivetec.component.uploadimg.upload;

/**
 * 上传服务：按加入顺序逐个执行上传请求
 */
public interface UploadServiceDelegate {

    void add(UploadRequest uploadRequest);
}
