package com.brivetec.moon.sdk.msg

import android.os.Bundle
import com.brivetec.moon.sdk.common.Cancelable

/**
 * 消息：[send] 交给 [MessageRegistry] 中以 [msgId] 注册的 [MessageTask] 执行。
 */
class BaseMessage(val msgId: String) {

    var arguments: Bundle? = null

    var callback: MessageCallback<*> = MessageCallback<Any?>()

    /** 没有注册对应任务时返回 null */
    fun send(): Cancelable? = MessageRegistry.start(this)
}
