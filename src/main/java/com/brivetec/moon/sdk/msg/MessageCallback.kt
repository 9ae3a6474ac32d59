/*
 * Every hook is empty, so subclasses override only the stages they need. BaseMessage starts with
 * an untyped instance.
 */
package com.brivetec.moon.sdk.msg

import com.brivetec.moon.sdk.common.BaseException

/**
 * 消息回调，按需重写
 */
open class MessageCallback<T> {

    open fun onWaiting() {}

    open fun onStarted() {}

    open fun onSuccess(result: T) {}

    open fun onError(exception: BaseException) {}

    open fun onProgress(curr: Long, total: Long) {}

    open fun onFinished(isSuccess: Boolean) {}
}
