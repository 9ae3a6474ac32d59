/*
 * Base parser whose subclass fills state, message and data from the envelope. The shared parse
 * step then turns data into one or more typed objects.
 */
package com.brivetec.moon.sdk.http.impl

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.brivetec.moon.sdk.http.IHttpResponse
import com.brivetec.moon.sdk.http.IResponseParser

/**
 * 响应解析器：[parseCommonData] 读取公共字段并把业务数据写入 response.data，[parse] 把 data 转为对象。
 */
abstract class SdkHttpRespParser : IResponseParser {

    abstract fun parseCommonData(json: JSONObject, response: IHttpResponse)

    override fun <DataType> parse(response: IHttpResponse, dataType: Class<DataType>): List<DataType>? {
        val data = response.data
        // Null or empty data gives null, which postSync turns into an error.
        if (data.isNullOrEmpty()) return null
        // A leading "[" after whitespace means a list; anything else becomes one object wrapped in
        // a single-item list.
        return if (data.trimStart().startsWith("[")) JSON.parseArray(data, dataType) else listOf(JSON.parseObject(data, dataType))
    }
}
