/*
 * Groups two single-method listeners: one takes a typed result, the other a BaseException.
 */
package com.brivetec.moon.sdk.common

/**
 * 通用回调
 */
interface Callback {

    interface SuccessCallback<in T> {
        fun onSuccess(result: T)
    }

    interface ErrorCallback {
        fun onError(exception: BaseException)
    }
}
