/*
 * Callback whose single method, onThreadProgressStart, is handed an MLImageModel.
 */
package com.brivetec.component.imgcompress.callback.state;

import com.brivetec.component.imgcompress.model.MLImageModel;

/**
 * 图片开始压缩时调用
 */
public interface OnStartCallBack {

    void onThreadProgressStart(MLImageModel imageModel);
}
