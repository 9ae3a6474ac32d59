/*
 * Contract that HttpSdk.postSync drives: the builder (or the default builder) fills params and
 * resolves the url, headers go onto the HTTP request, and response parses the reply.
 */
package com.brivetec.moon.sdk.http

/**
 * 请求参数
 */
interface IRequestParams {

    interface IHttpRequestParams : IRequestParams {
        /** 请求地址，为空时取类上 HttpRequest 注解 */
        val url: String
        val headers: Map<String, String>
        val params: Map<String, Any?>
        /** 构造时指定的参数构建器，为空时使用 [getDefaultParamBuilder] */
        val builder: IParamsBuilder<IHttpRequestParams>?
        var response: IHttpResponse

        fun getDefaultParamBuilder(): IParamsBuilder<IHttpRequestParams>

        /** true 时请求体为本对象的 json，否则为表单参数 */
        fun isUseJsonFormat(): Boolean

        fun addHeader(key: String, value: String)

        /**
         * The value may be null; postSync leaves null values out of form bodies.
         */
        fun addParam(key: String, value: Any?)
    }
}
