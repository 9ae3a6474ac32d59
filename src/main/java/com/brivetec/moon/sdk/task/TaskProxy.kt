/*
 * Wraps an AbsTask so its doBackground runs on CommonSdk's shared pool while every hook is posted
 * through the task executor. A cancelled flag is checked before the work starts and again before
 * the outcome is delivered.
 */
package com.brivetec.moon.sdk.task

import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.common.BaseException

/**
 * 任务代理：[doBackground] 把被代理任务放到后台线程执行，回调切回主线程。
 */
class TaskProxy<T>(private val task: AbsTask<T>) : AbsTask<T>() {

    /**
     * Volatile because cancel writes it on one thread while the pool thread and the posted block
     * read it.
     */
    @Volatile
    private var cancelled = false

    override fun doBackground() {
        // onWaiting is queued before the work is even submitted.
        CommonSdk.task().post { task.onWaiting() }
        CommonSdk.executor().common().execute {
            // When cancelled before the work starts, only onCancelled runs: no onStarted,
            // onSuccess or onFinished.
            if (cancelled) {
                CommonSdk.task().post { onCancelled(true) }
                return@execute
            }
            CommonSdk.task().post { task.onStarted() }
            val error: BaseException? = try {
                task.doBackground()
                // Copied into the proxy's own result, which the posted block reads.
                result = task.result
                null
            } catch (e: Throwable) {
                e as? BaseException ?: BaseException(e)
            }
            CommonSdk.task().post {
                // Checked again because cancel may arrive while the work runs; the outcome is then
                // dropped.
                if (cancelled) {
                    onCancelled(true)
                    return@post
                }
                val r = result
                // A null result counts as failure even without an exception, and the error
                // callback then gets a BaseException with a default message.
                if (error == null && r != null) onSuccess(r) else onError(error ?: BaseException("未知错误"))
                onFinished(error == null && r != null)
            }
        }
    }

    override fun onWaiting() = task.onWaiting()

    override fun onStarted() = task.onStarted()

    override fun onSuccess(result: T) = task.onSuccess(result)

    override fun onError(exception: BaseException) = task.onError(exception)

    override fun onProgress(curr: Long, total: Long) = task.onProgress(curr, total)

    override fun onFinished(isSuccess: Boolean) = task.onFinished(isSuccess)

    override fun onCancelled(byUser: Boolean) = task.onCancelled(byUser)

    override fun cancel(immediately: Boolean) {
        cancelled = true
        task.cancel(immediately)
    }
}
