/*
 * Callback told when a compression starts, then given either the resulting image model or the
 * error.
 */
package com.brivetec.component.imgcompress.callback;

import com.brivetec.component.imgcompress.model.MLImageModel;

public interface OnCompressCallback {

    void onStart();

    void onSuccess(MLImageModel imageModel);

    void onError(Throwable e);
}
