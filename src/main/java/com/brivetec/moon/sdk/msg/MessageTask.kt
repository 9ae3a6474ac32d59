/*
 * Base for tasks driven by a BaseMessage: each lifecycle hook forwards to the message's callback,
 * which is cast to MessageCallback where a result type is involved.
 */
package com.brivetec.moon.sdk.msg

import android.os.Bundle
import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.task.AbsTask

/**
 * 消息任务
 */
abstract class MessageTask<ResultType>(protected val msg: BaseMessage) : AbsTask<ResultType>() {
    override fun onProgress(curr: Long, total: Long) {
        (msg.callback as MessageCallback<ResultType>).onProgress(curr, total)
    }

    fun update(curr: Long, total: Long) {
        // Posts onProgress through the executor's post instead of calling it directly, so progress
        // reaches the callback via the executor's handler.
        CommonSdk.task().post { onProgress(curr, total) }
    }

    protected val arguments: Bundle?
        get() = if (null == msg.arguments) Bundle() else msg.arguments

    override fun onSuccess(result: ResultType) {
        (msg.callback as MessageCallback<ResultType>).onSuccess(result)
    }

    override fun onError(exception: BaseException) {
        msg.callback.onError(exception)
    }

    override fun onStarted() {
        msg.callback.onStarted()
    }

    override fun onWaiting() {
        msg.callback.onWaiting()
    }

    override fun onFinished(isSuccess: Boolean) {
        msg.callback.onFinished(isSuccess)
    }

    override fun onCancelled(byUser: Boolean) {
        //todo:需要回调
    }

    override fun cancel(immediately: Boolean) {
        //todo:需要实现取消操作
    }
}
