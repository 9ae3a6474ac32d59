/*
 * Creates IHandler instances backed by an Android Handler bound to the main looper. Each
 * newInstance call ignores its arguments and returns a fresh InnerHandler. Its send, post and
 * remove calls go to a wrapped Handler, which passes received messages back to
 * InnerHandler.handleMessage on the main thread.
 */
package com.brivetec.moon.sdk.common

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.brivetec.moon.sdk.task.IHandler

/**
 * androidHandler 实例化器。
 */
class AndroidHandlerInstantiator : Instantiator<IHandler> {

    override fun newInstance(vararg args: Any): IHandler = InnerHandler()

    class InnerHandler : IHandler {
        /**外面调用使用的类
         * @see post 延迟发送
         * */
        private val handler = WrapHandler(this)
        override fun sendMessage(what: Int, arg1: Int, arg2: Int, obj: Any?, delayMillis: Long) {
            // obtainMessage takes a Message from the pool instead of allocating one; a delay of 0
            // delivers it when the main looper next reaches it.
            handler.sendMessageDelayed(handler.obtainMessage(what, arg1, arg2, obj), delayMillis)
        }

        override fun post(runnable: Runnable, delayMillis: Long) {
            handler.postDelayed(runnable, delayMillis)
        }

        override fun removeCallbacks(runnable: Runnable) {
            handler.removeCallbacks(runnable)
        }

        /**
         * 将收到的消息转交给 [handler] 处理，默认使用主线程的 Looper；消息对象为空时传 0 */
        private inner class WrapHandler(val handler: IHandler, looper: Looper = Looper.getMainLooper()) : Handler(looper) {
            override fun handleMessage(msg: Message?) {
                // A null message or field falls back to 0, so a missing obj arrives as the Int 0,
                // never null.
                handler.handleMessage(msg?.what ?: 0, msg?.arg1 ?: 0, msg?.arg2 ?: 0, msg?.obj ?: 0)
            }
        }

        /**接收到消息 实现该方法 */
        override fun handleMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {

        }
    }
}
