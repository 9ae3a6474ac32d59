/*
 * Callback for a thread's work: its start, the finished image model, or an interruption.
 */
package com.brivetec.component.imgcompress.callback;

import com.brivetec.component.imgcompress.model.MLImageModel;

public interface OnThreadResultCallback {
    void onStart();

    void onFinish(MLImageModel imageModel);

    void onInterrupted();
}
