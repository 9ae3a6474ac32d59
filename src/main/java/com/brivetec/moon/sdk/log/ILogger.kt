/*
 * Contract for a log sink: one method per log level, plus array, json and xml helpers, each given
 * the tag to log under.
 */
package com.brivetec.moon.sdk.log

interface ILogger {
    fun d(tag: String, any: Any)
    fun e(tag: String, any: Any)
    fun e(tag: String, throwable: Throwable?, any: Any)
    fun w(tag: String, any: Any)
    fun i(tag: String, any: Any)
    fun v(tag: String, any: Any)
    fun array(tag: String, title: String, vararg any: Any)
    fun json(tag: String, json: String)
    fun xml(tag: String, xml: String)
    /**
     * Defaults to null, so implementations override it only when they carry a tag.
     */
    fun onlyTag(): String? = null
}
