/*
 * Writes each message through android.util.Log at the level its method name matches, turning the
 * payload into text with toString(). json and xml go out unchanged at debug level, and array
 * builds one multi-line debug entry.
 */
package com.brivetec.moon.sdk.log

import android.util.Log

/**
 * onlyTag is kept only so that onlyTag() can return it; the logging methods here never read it.
 */
internal class DefLogger(private val onlyTag: String? = null) : ILogger {
    override fun d(tag: String, any: Any) {
        Log.d(tag, any.toString())
    }

    override fun e(tag: String, any: Any) {
        Log.e(tag, any.toString())
    }

    override fun e(tag: String, throwable: Throwable?, any: Any) {
        Log.e(tag, any.toString(), throwable)
    }

    override fun w(tag: String, any: Any) {
        Log.w(tag, any.toString())
    }

    override fun i(tag: String, any: Any) {
        Log.i(tag, any.toString())
    }

    override fun v(tag: String, any: Any) {
        Log.v(tag, any.toString())
    }

    /**
     * Builds the entry one line per element. For example, title "ids" with 3 and 7 gives
     * "ids:\narray[0] = 3\narray[1] = 7\n", and with no elements it gives just "ids:\n".
     */
    override fun array(tag: String, title: String, vararg any: Any) {
        val sb = StringBuilder(title)
        sb.append(":").append("\n")
        var index = 0
        while (index < any.size) {
            sb.append("array[").append(index).append("]")
                .append(" = ")
                .append(any[index])
                .append("\n")
            index++
        }
        Log.d(tag, sb.toString())
    }

    override fun json(tag: String, json: String) {
        Log.d(tag, json)
    }

    override fun xml(tag: String, xml: String) {
        Log.d(tag, xml)
    }

    override fun onlyTag() = onlyTag
}
