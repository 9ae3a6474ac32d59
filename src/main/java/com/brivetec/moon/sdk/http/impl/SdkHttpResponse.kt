/*
 * Base response whose fields start zeroed; reading the envelope is left to the parser.
 */
package com.brivetec.moon.sdk.http.impl

import com.alibaba.fastjson.JSON
import com.brivetec.moon.sdk.http.IHttpResponse

/**
 * 响应基类，子类提供解析器与请求参数。
 */
abstract class SdkHttpResponse : IHttpResponse {
    override var state: Int = 0
    override var message: String? = null
    override var data: String? = null
    override var httpState: Int = 0

    /** 由 [SdkHttpRespParser.parseCommonData] 读取公共字段 */
    override fun handleParseData(result: String): Boolean {
        (parser as? SdkHttpRespParser)?.parseCommonData(JSON.parseObject(result), this)
        // Always true, so this base never rejects a body. A parser that is not an
        // SdkHttpRespParser leaves the fields untouched.
        return true
    }
}
