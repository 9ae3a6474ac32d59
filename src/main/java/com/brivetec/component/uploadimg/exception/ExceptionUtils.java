/*
 * Builds an MLUploadImgException from the step that failed and its cause.
 */
package com.brivetec.component.uploadimg.exception;

public class ExceptionUtils {

    public static MLUploadImgException wrapException(ErrorEnum error, Throwable e) {
        return new MLUploadImgException(error, e);
    }
}
