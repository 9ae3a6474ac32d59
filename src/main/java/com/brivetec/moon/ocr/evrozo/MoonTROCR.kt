/*
 * Holds global signing settings for this OCR provider. config stores the user id and returns a
 * builder, and every builder setter writes into maps and a path held by this singleton. As a
 * result, all OCRConfig instances edit the same headers, params and local sign URL. signApiHost
 * always returns an empty string.
 */
package com.brivetec.moon.ocr.evrozo

/**
 * 图睿设置类
 */
object MoonTROCR {

    var userId: String = ""
        private set

    /**
     * Called without an argument, userId becomes "tempAppId". A new call replaces userId but keeps
     * the headers and params added earlier.
     */
    @JvmStatic
    @JvmOverloads
    fun config(userId: String  = "tempAppId"): OCRConfig {
        this.userId = userId
        return OCRConfig()
    }

    class OCRConfig internal constructor() {
        fun setLocalSignUrl(url: String): OCRConfig {
            internalLocalPath = url
            return this
        }

        /**
         * A null or empty key or value is skipped; a repeated key overwrites the earlier value.
         */
        fun addLocalSignParam(key: String, value: String): OCRConfig {
            if (key.isNullOrEmpty() || value.isNullOrEmpty()) {
                return this
            }
            mSignParams[key] = value
            return this
        }

        /**
         * The value is stored through toString, so a value whose string is null or empty is
         * rejected just like an empty key.
         */
        fun addSignHeader(key: String?, value: Any?): OCRConfig {
            if (key.isNullOrEmpty() || value?.toString().isNullOrEmpty()) {
                return this
            }
            mSignHeaders[key] = value.toString()
            return this
        }

        fun <T> addSignHeaders(headers: Map<String, T>): OCRConfig {
            for ((key, value) in headers) {
                if (key.isNullOrEmpty() || value?.toString().isNullOrEmpty()) {
                    continue
                }
                mSignHeaders[key] = value.toString()
            }
            return this
        }

    }

    private var internalLocalPath: String = ""
    internal val mSignHeaders: MutableMap<String, String> = mutableMapOf()
    internal val mSignParams: MutableMap<String, String> = mutableMapOf()
    val signApiHost: String
        get() = ""

    val localSignUrl: String
        get() = internalLocalPath
}
