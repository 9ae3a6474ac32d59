/*
 * Runs form or JSON POST requests with OkHttp and turns the server's envelope into typed data.
 * postSync takes a request through its params builder (fields, sign, url), sends it, lets the
 * request's response object parse the body, and then returns the first parsed item or throws. post
 * runs postSync on CommonSdk's shared pool and delivers success or error, then doFinally, through
 * CommonSdk.task().post.
 */
package com.brivetec.moon.sdk.http

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.PropertyPreFilter
import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.http.annotation.HttpRequest
import com.brivetec.moon.sdk.http.exception.HttpException
import com.brivetec.moon.sdk.http.loader.IResponse
import com.squareup.okhttp.FormEncodingBuilder
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody

/**
 * 网络请求：post 在后台线程请求、主线程回调，postSync 在调用线程请求。
 */
object HttpSdk {

    /**
     * A single base client; every call clones it, so an SSL factory set for one builder stays on
     * that call's copy.
     */
    private val client = OkHttpClient()

    /** 请求参数自身的 SDK 属性不进入 json 请求体 */
    private val sdkProperties = setOf("url", "headers", "params", "builder", "response", "defaultParamBuilder", "useJsonFormat")

    @JvmStatic
    fun http(): HttpSdk = this

    /**
     * 成功回调得到响应 data 转换的 [T]；[doFinally] 在成功或失败回调之后执行。
     */
    inline fun <reified T> post(
        param: IRequestParams.IHttpRequestParams,
        noinline success: (T) -> Unit,
        noinline error: ((BaseException) -> Unit)? = null,
        noinline doFinally: (() -> Unit)? = null
    ) = post(param, T::class.java, success, error, doFinally)

    fun <T> post(
        param: IRequestParams.IHttpRequestParams,
        clazz: Class<T>,
        success: (T) -> Unit,
        error: ((BaseException) -> Unit)?,
        doFinally: (() -> Unit)?
    ) {
        CommonSdk.executor().common().execute {
            val result: Any? = try {
                postSync(param, clazz)
            } catch (e: Throwable) {
                // Failures that are not BaseExceptions get wrapped, so the error callback always
                // receives a BaseException.
                e as? BaseException ?: BaseException(e)
            }
            CommonSdk.task().post {
                try {
                    @Suppress("UNCHECKED_CAST")
                    if (result is BaseException) error?.invoke(result) else success(result as T)
                } finally {
                    // doFinally runs even if success or error throws. When error is null, a
                    // failure goes straight to doFinally.
                    doFinally?.invoke()
                }
            }
        }
    }

    /**
     * @throws BaseException 请求失败、业务状态出错或没有数据时
     */
    @Throws(BaseException::class)
    fun <T> postSync(param: IRequestParams.IHttpRequestParams, clazz: Class<T>): T {
        // A builder supplied at construction wins over the request's default builder.
        val builder = param.builder ?: param.getDefaultParamBuilder()
        builder.buildParams(param)
        // Signing comes after buildParams, so the sign step sees every reflected field already in
        // params.
        builder.buildSign(param)
        // A null address aborts with code -1 before any network call.
        val url = builder.buildUri(param, param.javaClass.getAnnotation(HttpRequest::class.java), param.url)
            ?: throw HttpException(-1, "请求地址为空：${param.javaClass.name}", null)
        val body = if (param.isUseJsonFormat()) {
            // JSON mode serializes the request object itself. The filter drops SDK property names
            // only on that top-level object, so nested objects keep fields with the same names.
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(param, PropertyPreFilter { _, source, name -> source !== param || name !in sdkProperties }))
        } else if (param.params.values.all { it == null }) {
            RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "")
        } else {
            // Null values are left out and the rest are sent through toString; for example, the
            // Int 5 is sent as "5".
            FormEncodingBuilder().apply { param.params.forEach { (k, v) -> if (v != null) add(k, v.toString()) } }.build()
        }
        val request = Request.Builder().url(url).post(body).apply {
            param.headers.forEach { (k, v) -> header(k, v) }
            // Set after the map's headers, so the builder's User-Agent replaces a header with the
            // same name.
            builder.getUserAgent()?.let { header("User-Agent", it) }
        }.build()
        val http = client.clone()
        builder.getSSLSocketFactory()?.let { http.setSslSocketFactory(it) }
        // execute blocks the calling thread until the response arrives.
        val resp = IResponse.OkHttpResponse(http.newCall(request).execute())
        val response = param.response
        // The HTTP code is stored before the checks, so the response carries it on the failure
        // paths too.
        response.httpState = resp.code()
        // Only 2xx passes; a 404, for example, throws HttpException with code 404.
        if (resp.code() !in 200..299) throw HttpException(resp.code(), "网络请求失败(${resp.code()})", null)
        // handleParseData fills state, message and data. When it returns false, the call throws
        // with that business state and message.
        if (!response.handleParseData(resp.bodyByString())) throw HttpException(response.state, response.message, null)
        // Only the first parsed item is returned: data holding a two-element array yields its
        // first element. Null or empty data throws, with the message or a fallback text.
        return response.parser.parse(response, clazz)?.firstOrNull()
            ?: throw HttpException(response.state, response.message ?: "未知错误", null)
    }
}
