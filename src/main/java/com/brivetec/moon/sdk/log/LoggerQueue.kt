/*
 * Fans log calls out to registered ILogger instances, and is itself an ILogger singleton.
 * addLogger registers at most one instance per qualified class name, and the first one added
 * becomes the default. Each logging override wraps its call in a receiver lambda and hands it to
 * print, which picks the targets. Nothing is logged until a logger has been added.
 */
package com.brivetec.moon.sdk.log

import android.text.TextUtils

object LoggerQueue : ILogger {

    /**
     * Stays null until the first addLogger call, so print returns early before then.
     */
    private var loggers: ArrayList<ILogger>? = null
    private var defaultLogger: ILogger = DefLogger()

    fun addLogger(logger: ILogger?) {
        logger ?: return
        // Anonymous classes have no qualified name, so loggers of such classes are rejected.
        val className = logger::class.qualifiedName ?: return
        // Duplicates are matched by class, not instance; the inline return exits addLogger,
        // dropping a second logger of an already registered class.
        loggers?.forEach {
            if (TextUtils.equals(className, it::class.qualifiedName)) {
                return
            }
        }
        // Only the first logger added becomes the default; later additions never replace it.
        if (loggers == null || loggers!!.isEmpty()) {
            defaultLogger = logger
        }
        if (loggers == null) loggers = arrayListOf()
        loggers?.add(logger)
    }

    override fun d(tag: String, any: Any) = print(tag) { d(tag, any) }

    override fun e(tag: String, any: Any) = print(tag) { e(tag, any) }

    override fun e(tag: String, throwable: Throwable?, any: Any) = print(tag) { e(tag, throwable, any) }

    override fun w(tag: String, any: Any) = print(tag) { w(tag, any) }

    override fun i(tag: String, any: Any) = print(tag) { i(tag, any) }

    override fun v(tag: String, any: Any) = print(tag) { v(tag, any) }

    override fun array(tag: String, title: String, vararg any: Any) = print(tag) { array(tag, title, *any) }

    override fun json(tag: String, json: String) = print(tag) { json(tag, json) }

    override fun xml(tag: String, xml: String) = print(tag) { xml(tag, xml) }

    // With several loggers, the last one whose onlyTag matches the tag gets the message, otherwise all of them do;
    // with a single logger, the default one is used if it has no onlyTag or its onlyTag matches.
    private fun print(tag: String, function: (ILogger).() -> Unit) {
        if (loggers == null) return
        // Example: A with onlyTag "net" and B without one; tag "net" reaches A only, while tag
        // "ui" reaches both A and B.
        if (loggers!!.size > 1) {
            var logger: ILogger? = null
            loggers!!.forEach {
                if (!it.onlyTag().isNullOrEmpty()) {
                    if (TextUtils.equals(it.onlyTag(), tag)) {
                        logger = it
                    }
                }
            }
            if (logger != null) logger.function() else loggers!!.forEach {
                it.function()
            }
        } else {
            // This branch runs only with exactly one logger, which is the one stored as
            // defaultLogger.
            if (defaultLogger.onlyTag().isNullOrEmpty() || TextUtils.equals(defaultLogger.onlyTag(), tag)) defaultLogger.function()
        }
    }
}
