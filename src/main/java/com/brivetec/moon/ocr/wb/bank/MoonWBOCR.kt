/*
 * Holds process-wide settings for building sign requests: a user id, a scan sign URL and a local
 * sign URL with extra parameters for each, and shared sign headers. Settings come in through the
 * chainable OCRWBConfig returned by config() or through the static setters, and both routes write
 * the same singleton state. getScanSignParam and getLocalSignParam read that state only when
 * called, so configuration has to finish before they run.
 */
package com.brivetec.moon.ocr.wb.bank

import com.brivetec.moon.ocr.wb.bank.internal.SignRequestParam
import com.brivetec.moon.ocr.wb.bank.internal.http.MLApiRequestParam

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object MoonWBOCR {

    private var internalScanPath = ""

    private var internalLocalPath = ""

    var userId = ""

    internal val mSignHeaders =
        mutableMapOf<String, String>()

    private val mScanParams =
        mutableMapOf<String, String>()

    private val mLocalParams =
        mutableMapOf<String, String>()

    @JvmStatic
    @JvmOverloads
    fun init(userId: String = "tempAppId") {
        MoonWBOCR.userId = userId
    }

    @JvmStatic
    @JvmOverloads
    fun config(userId: String = "tempAppId"): OCRWBConfig {
        // With no argument, config() resets userId to the default through init.
        init(userId)
        return OCRWBConfig()
    }

    /**
     * Each method writes straight into the enclosing object's state and returns this, so calls can
     * be chained.
     */
    class OCRWBConfig {
        fun setScanSignUrl(url: String): OCRWBConfig {
            internalScanPath = url
            return this
        }

        fun addScanSignParam(key: String, value: String): OCRWBConfig {
            mScanParams[key] = value
            return this
        }

        fun setLocalSignUrl(url: String): OCRWBConfig {
            internalLocalPath = url
            return this
        }

        fun addLocalSignParam(key: String, value: String): OCRWBConfig {
            mLocalParams[key] = value
            return this
        }

        fun addSignHeader(key: String?, value: Any?): OCRWBConfig {
            val valueStr = value?.toString()
            // A null or empty key or value is dropped without notice, and a repeated key
            // overwrites the earlier value.
            if (key.isNullOrEmpty() || valueStr.isNullOrEmpty()) return this
            mSignHeaders[key] = value.toString()
            return this
        }

        fun <T> addSignHeaders(headers: Map<String, T>): OCRWBConfig {
            headers.forEach {
                val valueStr = it.value?.toString()
                if (it.key.isNullOrEmpty() || valueStr.isNullOrEmpty()) return@forEach
                mSignHeaders[it.key] = it.value.toString()
            }
            return this
        }
    }

    @JvmStatic
    fun setScanSignConfig(
        url: String,
        map: Map<String, String>?
    ) {
        internalScanPath = url
        // The parameters are replaced, not merged: this clears anything added earlier, including
        // entries from addScanSignParam, and a null map leaves the parameters empty.
        mScanParams.clear()
        map?.let { mScanParams.putAll(map) }
    }

    @JvmStatic
    fun setLocalSignConfig(
        url: String,
        map: Map<String, String>?
    ) {
        internalLocalPath = url
        mLocalParams.clear()
        map?.let { mLocalParams.putAll(map) }
    }

    @JvmStatic
    fun addSignHeader(key: String?, value: Any?) {
        val valueStr = value?.toString()
        if (key.isNullOrEmpty() || valueStr.isNullOrEmpty()) return
        mSignHeaders[key] = value.toString()
    }

    @JvmStatic
    fun <T> addSignHeaders(headers: Map<String, T>) {
        headers.forEach {
            val valueStr = it.value?.toString()
            if (it.key.isNullOrEmpty() || valueStr.isNullOrEmpty()) return@forEach
            mSignHeaders[it.key] = it.value.toString()
        }
    }

    val signApiHost: String
        get() = ""


    internal fun getScanSignParam(): MLApiRequestParam {
        // Builds a new SignRequestParam on each call with userId added first, followed by the
        // stored scan parameters.
        return SignRequestParam(internalScanPath).apply {
            addParam("userId", userId)
            mScanParams.forEach {
                addParam(it.key, it.value)
            }
        }
    }

    internal fun getLocalSignParam(): MLApiRequestParam {
        return SignRequestParam(internalLocalPath).apply {
            addParam("userId", userId)
            mLocalParams.forEach {
                addParam(it.key, it.value)
            }
        }
    }
}
