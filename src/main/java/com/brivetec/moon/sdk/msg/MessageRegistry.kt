/*
 * Maps message ids to task classes: register stores a class under its id, exist checks for it, and
 * start builds the task from a BaseMessage and hands it to the shared executor.
 */
package com.brivetec.moon.sdk.msg

import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.common.Cancelable
import com.brivetec.moon.sdk.util.throwOnDebug
import java.util.concurrent.ConcurrentHashMap

/**
 * 消息任务注册表
 */
object MessageRegistry {
    private val taskMap = ConcurrentHashMap<String, Class<out MessageTask<*>>>()

    fun register(taskId: String, task: Class<out MessageTask<*>>) {
        if (taskId.isEmpty()) return
        // An id already taken is reported through throwOnDebug; if that call returns, the new
        // class replaces the old one.
        taskMap[taskId]?.also {
            BaseException("注册的taskId已经被占用，占用task类为：${it}").throwOnDebug()
        }
        taskMap[taskId] = task
    }

    fun exist(taskId: String): Boolean {
        if (taskId.isEmpty()) return false
        return taskMap.containsKey(taskId)
    }

    fun start(message: BaseMessage): Cancelable? {
        val c = taskMap[message.msgId] ?: return null
        // Each registered class needs a public constructor taking exactly BaseMessage, or
        // getConstructor throws.
        val constructor = c.getConstructor(BaseMessage::class.java)
        return CommonSdk.task().start(constructor.newInstance(message)) as Cancelable?
    }
}
