/*
 * Callback reporting whether a whole batch of threaded work succeeded or failed.
 */
package com.brivetec.component.imgcompress.callback;

public interface OnAllThreadResultCallback {
    void onSuccess();

    void onFailed();
}
