/*
 * Base request holding the url, an optional builder and insertion-ordered header and parameter
 * maps. It sends forms by default and leaves the response to subclasses.
 */
package com.brivetec.moon.sdk.http.impl

import com.brivetec.moon.sdk.http.IParamsBuilder
import com.brivetec.moon.sdk.http.IRequestParams

/**
 * 请求参数基类，子类提供响应对象。
 */
abstract class SdkHttpRequestParams(
    override val url: String,
    override val builder: IParamsBuilder<IRequestParams.IHttpRequestParams>?
) : IRequestParams.IHttpRequestParams {

    /**
     * Linked maps keep the order in which headers are set and form fields are encoded. A repeated
     * key keeps its first position and takes the latest value.
     */
    private val mHeaders = linkedMapOf<String, String>()
    private val mParams = linkedMapOf<String, Any?>()

    override val headers: Map<String, String>
        get() = mHeaders

    override val params: Map<String, Any?>
        get() = mParams

    override fun getDefaultParamBuilder(): IParamsBuilder<IRequestParams.IHttpRequestParams> = SdkHttpParamsBuilder()

    override fun isUseJsonFormat(): Boolean = false

    override fun addHeader(key: String, value: String) {
        mHeaders[key] = value
    }

    override fun addParam(key: String, value: Any?) {
        mParams[key] = value
    }
}
