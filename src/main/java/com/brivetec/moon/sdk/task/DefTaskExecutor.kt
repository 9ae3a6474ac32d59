/*
 * Executor that posts runnables through one IHandler and runs tasks on the calling thread; start
 * wraps a task in TaskProxy and runs doBackground, while startSync calls the lifecycle hooks
 * itself around doBackground.
 */
package com.brivetec.moon.sdk.task

import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.ITaskExecutor
import com.brivetec.moon.sdk.common.BaseException

/**
 * 线程工具类
 */

object DefTaskExecutor : ITaskExecutor {

    /**
     * Built when the object first loads, so CommonSdk.environment() must be ready before
     * DefTaskExecutor is used.
     */
    private var mHandler: IHandler = CommonSdk.environment().handlerInstantiator().newInstance()

    override fun post(runnable: Runnable, delayMillis: Long) {
        mHandler.post(runnable, delayMillis)
    }

    override fun post(runnable: Runnable) {
        post(runnable, 0);
    }

    override fun post(delayMillis: Long, runnable: () -> Unit) {
        post(Runnable { runnable() }, delayMillis);
    }

    override fun post(runnable: () -> Unit) {
        post(0,runnable);
    }

    override fun removeCallbacks(runnable: Runnable) {
        mHandler.removeCallbacks(runnable)
    }

    public override fun <T> start(task: AbsTask<T>): AbsTask<T> {
        // Avoids wrapping a TaskProxy twice; exceptions below are only printed, and the proxy is
        // returned either way.
        val mTaskProxy = if (task is TaskProxy<T>) task else TaskProxy(task)
        try {
            mTaskProxy.doBackground()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
        return mTaskProxy
    }

    public override fun <T> startSync(task: AbsTask<T>): T? {
        task.onWaiting()
        task.onStarted()

        try {
            task.doBackground()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            task.onError(BaseException(throwable.message ?: "未知错误"))
            task.onFinished(false)
            return null
        }

        val result = task.result
        // A null result is reported as an error, so onFinished gets false even though doBackground
        // did not throw.
        if (null == result) {
            task.onError(BaseException("未知错误"))
        } else {
            task.onSuccess(result)
        }
        task.onFinished(null != result)
        return result
    }
}
