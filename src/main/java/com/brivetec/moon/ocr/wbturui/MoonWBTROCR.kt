/*
 * Public entry for configuring the combined wb and evrozo OCR. config initializes InternalOCR and
 * returns an OCRConfig that holds one config per component, both built from the same user id. Its
 * setters forward each value to one or both configs and return the same instance for chaining.
 * Scan sign settings reach only the wb side, while local sign settings and headers reach both.
 */
package com.brivetec.moon.ocr.wbturui

import android.app.Application

import com.brivetec.moon.ocr.evrozo.MoonTROCR
import com.brivetec.moon.ocr.wb.bank.MoonWBOCR

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object MoonWBTROCR {
    /**
     * 配置网宝OCR参数
     *
     * @param application 全局环境
     * @param userId      登录用户id
     * @return 网宝-拓瑞OCR配置实例
     */
    @JvmOverloads
    @JvmStatic
    fun config(application: Application, userId: String = "tempAppId"): OCRConfig {
        // Initialization runs on each config call, before either component config exists. With the
        // one-argument overload that JvmOverloads generates, userId is "tempAppId".
        InternalOCR.init(application)
        return OCRConfig(userId)
    }

    class OCRConfig internal constructor(userId: String) {
        private val wbConfig: MoonWBOCR.OCRWBConfig = MoonWBOCR.config(userId)
        private val trConfig: MoonTROCR.OCRConfig = MoonTROCR.config(userId)

        /**
         * 设置网宝OCR扫描签权URL
         *
         * @param url 网宝OCR签权URL
         */
        fun setScanSignUrl(url: String): OCRConfig {
            // Only the wb config receives the scan sign URL; trConfig is left untouched.
            wbConfig.setScanSignUrl(url)
            return this
        }

        /**
         * 添加网宝OCR扫描签权所需参数
         *
         * @param key   参数名
         * @param value 参数值
         */
        fun addScanSignParam(key: String, value: String): OCRConfig {
            wbConfig.addScanSignParam(key, value)
            return this
        }

        /**
         * 设置OCR本地签权URL
         *
         *
         * 该签权URL将同时作用于网宝OCR与拓瑞OCR
         *
         * @param url 本地签权URL
         */
        fun setLocalSignUrl(url: String): OCRConfig {
            wbConfig.setLocalSignUrl(url)
            trConfig.setLocalSignUrl(url)
            return this
        }

        /**
         * 添加本地签权所需参数
         *
         * @param key   参数名
         * @param value 参数值
         */
        fun addLocalSignParam(key: String, value: String): OCRConfig {
            wbConfig.addLocalSignParam(key, value)
            trConfig.addLocalSignParam(key, value)
            return this
        }

        /**
         * 添加网络请求Header头
         *
         * @param key   Header头key
         * @param value Header头value
         */
        fun addSignHeader(key: String?, value: Any?): OCRConfig {
            // A null key or value is forwarded unchanged to both configs.
            wbConfig.addSignHeader(key, value)
            trConfig.addSignHeader(key, value)
            return this
        }

        /**
         * 批量添加网络请求头
         *
         * @param headers Header map对象
         */
        fun <T> addSignHeaders(headers: Map<String, T>): OCRConfig {
            // The whole map goes to both configs, and its values may be of any type T.
            wbConfig.addSignHeaders(headers)
            trConfig.addSignHeaders(headers)
            return this
        }
    }
}
