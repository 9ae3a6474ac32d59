/*
 * Each constant carries the user-facing text that MLUploadImgException puts before the cause's
 * message.
 */
package com.brivetec.component.uploadimg.exception;

/**
 * 上传出错的环节
 */
public enum ErrorEnum {
    OSS("图片上传失败"),
    BIND_RELATION("图片关联失败");

    private final String msg;

    ErrorEnum(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
