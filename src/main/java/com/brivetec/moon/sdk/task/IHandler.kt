/*
 * Abstraction over a handler: delayed runnables, their removal, and what/arg1/arg2/obj messages
 * with optional delay.
 */
package com.brivetec.moon.sdk.task

interface IHandler {
    fun post(runnable: Runnable, delayMillis: Long = 0)
    fun removeCallbacks(runnable: Runnable)

    fun sendMessage(what: Int, arg1: Int = 0, arg2: Int = 0, obj: Any? = null, delayMillis: Long = 0L)
    fun handleMessage(what: Int, arg1: Int = 0, arg2: Int = 0, obj: Any? = null)
}
