/*
 * Base task whose work writes result; TaskProxy wraps it to run on the pool and calls the hooks on
 * the main thread.
 */
package com.brivetec.moon.sdk.task

import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.common.Cancelable

/**
 * 异步任务：[doBackground] 在后台线程执行并把结果写入 [result]，其余回调在主线程执行。
 */
abstract class AbsTask<T> : Cancelable {

    /**
     * Stays null until doBackground sets it, and TaskProxy counts null as failure.
     */
    var result: T? = null

    abstract fun doBackground()

    open fun onWaiting() {}

    open fun onStarted() {}

    abstract fun onSuccess(result: T)

    abstract fun onError(exception: BaseException)

    open fun onProgress(curr: Long, total: Long) {}

    open fun onFinished(isSuccess: Boolean) {}

    open fun onCancelled(byUser: Boolean) {}

    override fun cancel(immediately: Boolean) {}
}
