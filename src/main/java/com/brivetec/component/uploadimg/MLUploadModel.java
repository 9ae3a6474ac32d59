/*
 * A Serializable record of one local image, filled in two stages: setImageModel after compression
 * and setUploadResult after the server binds the file. Until each stage runs, its numbers stay 0
 * and its strings stay null.
 */
package com.brivetec.component.uploadimg;

import com.brivetec.component.imgcompress.model.MLImageModel;

import java.io.Serializable;

/**
 * 一张待上传的本地图片。上传任务写入压缩信息，关联成功后写入文件 uuid 和地址。
 */
public class MLUploadModel implements Serializable {

    private String localPath;
    /**
     * Stored as an int flag, 1 or 0, instead of a boolean.
     */
    private int isCompress;
    private long originSize;
    private String originHashCode;
    private long compressSize;
    private String compressHashCode;
    private String imgId;
    private String imgUrl;

    public MLUploadModel(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * 记录压缩结果
     */
    public void setImageModel(MLImageModel imageModel) {
        // When the compressor returned the original file, the paths match, so this becomes 0 and
        // both digests are the same.
        isCompress = imageModel.isCompress() ? 1 : 0;
        originSize = imageModel.getOriginSize();
        originHashCode = imageModel.getOriginHashCode();
        compressSize = imageModel.getCompressSize();
        compressHashCode = imageModel.getCompressHashCode();
    }

    /**
     * 关联成功后的文件 uuid 和地址
     */
    public void setUploadResult(String imgId, String imgUrl) {
        this.imgId = imgId;
        this.imgUrl = imgUrl;
    }

    /**
     * 1 已压缩，0 上传的是原图
     */
    public int getIsCompress() {
        return isCompress;
    }

    public long getOriginSize() {
        return originSize;
    }

    public String getOriginHashCode() {
        return originHashCode;
    }

    public long getCompressSize() {
        return compressSize;
    }

    public String getCompressHashCode() {
        return compressHashCode;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
