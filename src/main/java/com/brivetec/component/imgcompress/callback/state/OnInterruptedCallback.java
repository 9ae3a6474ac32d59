/*
 * Callback whose single method, onThreadInterrupted, is handed an MLImageModel.
 */
package com.brivetec.component.imgcompress.callback.state;

import com.brivetec.component.imgcompress.model.MLImageModel;

/**
 * 如果线池线程压缩过程有异常中断时调用
 */
public interface OnInterruptedCallback {
    void onThreadInterrupted(MLImageModel imageModel);
}
