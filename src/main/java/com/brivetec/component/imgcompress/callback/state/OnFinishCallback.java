/*
 * Callback with one method, onThreadFinish, that receives an MLImageModel.
 */
package com.brivetec.component.imgcompress.callback.state;

import com.brivetec.component.imgcompress.model.MLImageModel;

/**
 * 调用时文件压缩成功或者压缩失败后都会调用
 */
public interface OnFinishCallback {

    void onThreadFinish(MLImageModel imageModel);
}
