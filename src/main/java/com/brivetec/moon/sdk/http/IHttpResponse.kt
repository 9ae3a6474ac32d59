package com.brivetec.moon.sdk.http

/**
 * 请求响应：[handleParseData] 解析响应体的公共字段，业务数据留在 [data] 中由 [parser] 转换。
 */
interface IHttpResponse {
    var parser: IResponseParser
    var requestParams: IRequestParams.IHttpRequestParams
    /** 业务状态码 */
    var state: Int
    var message: String?
    var data: String?
    /** http 状态码 */
    var httpState: Int

    fun handleParseData(result: String): Boolean
}
