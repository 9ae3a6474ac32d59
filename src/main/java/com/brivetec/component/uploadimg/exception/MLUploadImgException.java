/*
 * The message is the step text alone when the cause or its message is null. Otherwise it is the
 * step text, a full-width colon, then the cause's message.
 */
package com.brivetec.component.uploadimg.exception;

/**
 * 上传异常：消息为出错环节加上原因
 */
public class MLUploadImgException extends Exception {

    public MLUploadImgException(ErrorEnum error, Throwable cause) {
        super(cause == null || cause.getMessage() == null ? error.getMsg() : error.getMsg() + "：" + cause.getMessage(), cause);
    }
}
