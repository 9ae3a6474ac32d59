/*
 * Static entry point whose logging calls do nothing unless isDebug is set, and otherwise forward
 * to LoggerQueue. Calls without a tag use the common TAG. A null payload is replaced by the text
 * "obj = null". The e overloads also print throwable stack traces to stderr, and json serializes
 * non-string objects with CommonSdk's JSON helper. addLogger, isDebug and commonTag take effect on
 * every later call.
 */
package com.brivetec.moon.sdk.log

import com.brivetec.moon.sdk.CommonSdk

object LogUtil {
    /**
     * Used by the overloads that take no tag; commonTag replaces it for all later calls.
     */
    private var TAG = "BriveTec"
    /**
     * Read from the SDK environment when LogUtil is first accessed; isDebug(Boolean) overrides it
     * from then on.
     */
    private var isDebug = CommonSdk.environment().isDebug
    private var log = LoggerQueue

    @JvmStatic
    fun addLogger(l: ILogger?) {
        log.addLogger(l)
    }

    @JvmStatic
    fun isDebug(d: Boolean) {
        isDebug = d
    }

    @JvmStatic
    fun commonTag(tag: String) {
        TAG = tag
    }

    @JvmStatic
    fun d(any: Any?) {
        if (isDebug) log.d(TAG, any ?: "obj = null")
    }

    @JvmStatic
    fun d(tag: String, any: Any?) {
        if (isDebug) log.d(tag, any ?: "obj = null")
    }

    @JvmStatic
    fun e(any: Any?) {
        if (isDebug) {
            // The queue gets a null throwable, so a Throwable payload arrives only as its
            // toString() text, and its stack trace is printed separately below.
            log.e(TAG, null, any?.toString() ?: "obj = null")
            if (any is Throwable) any.printStackTrace()
        }
    }

    @JvmStatic
    fun e(tag: String, any: Any?) {
        if (isDebug) {
            log.e(tag, null, any?.toString() ?: "obj = null")
            if (any is Throwable) any.printStackTrace()
        }
    }

    @JvmStatic
    fun e(throwable: Throwable, any: Any?) {
        if (isDebug) {
            log.e(TAG, throwable, any?.toString() ?: "obj = null")
            throwable.printStackTrace()
            // If both arguments are throwables, two separate stack traces are printed.
            if (any is Throwable) any.printStackTrace()
        }
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable?, any: Any?) {
        if (isDebug) {
            log.e(tag, throwable, any?.toString() ?: "obj = null")
            throwable?.printStackTrace()
            if (any is Throwable) any.printStackTrace()
        }
    }

    @JvmStatic
    fun i(any: Any) {
        if (isDebug) {
            log.i(TAG, any.toString())
        }
    }

    @JvmStatic
    fun i(tag: String, any: Any?) {
        if (isDebug) log.i(tag, any?.toString() ?: "obj = null")
    }

    @JvmStatic
    fun v(any: Any) {
        if (isDebug) {
            log.v(TAG, any.toString())
        }
    }

    @JvmStatic
    fun v(tag: String, any: Any?) {
        if (isDebug) log.v(tag, any?.toString() ?: "obj = null")
    }

    @JvmStatic
    fun w(any: Any) {
        if (isDebug) {
            log.w(TAG, any.toString())
        }
    }

    @JvmStatic
    fun w(tag: String, any: Any?) {
        if (isDebug) log.w(tag, any?.toString() ?: "obj = null")
    }

    @JvmStatic
    fun array(title: String, vararg message: Any) {
        if (isDebug) {
            // The spread keeps the elements separate. Without it, the whole array would be passed
            // as one element and logged as array[0].
            log.array(TAG, title, *message)
        }
    }

    @JvmStatic
    fun array(tag: String, title: String, vararg message: Any) {
        if (isDebug) {
            log.array(tag, title, *message)
        }
    }

    @JvmStatic
    fun json(json: Any?) {
        if (isDebug) {
            // Strings are passed on as-is, as if already JSON, and null becomes the placeholder.
            // Any other object, such as a map, is converted by CommonSdk.json().toJson first.
            if (json == null || json is String) {
                log.json(TAG, json ?: "obj = null")
                return
            }
            log.json(TAG, CommonSdk.json().toJson(json))
        }
    }

    @JvmStatic
    fun json(tag: String, json: Any?) {
        if (isDebug) {
            if (json == null || json is String) {
                log.json(tag, json ?: "obj = null")
                return
            }
            log.json(tag, CommonSdk.json().toJson(json))
        }
    }

    @JvmStatic
    fun xml(xml: String) {
        if (isDebug) log.xml(TAG, xml)
    }

    @JvmStatic
    fun xml(tag: String, xml: String) {
        if (isDebug) log.xml(tag, xml)
    }
}
