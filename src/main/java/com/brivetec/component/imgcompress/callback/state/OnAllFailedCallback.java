/*
 * Callback with a single no-argument method, onAllFailed, for implementers.
 */
package com.brivetec.component.imgcompress.callback.state;

/**
 * 全部图片压缩失败时调用
 */
public interface OnAllFailedCallback {

    void onAllFailed();
}
