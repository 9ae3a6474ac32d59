/*
 * Holds the fields of an ID-card OCR request, with the target host and path set by the class's
 * HttpRequest annotation.
 */
package com.brivetec.moon.ocr.evrozo.internal

import com.brivetec.moon.ocr.evrozo.internal.http.MLWBRequestParam
import com.brivetec.moon.sdk.http.annotation.HttpRequest

/**
 * 身份证OCR识别请求参数
 */
@HttpRequest(host = "https://ida.webank.com/", value = "api/paas/idcardocrapp")
class WBLocalIDCardRequestParam : MLWBRequestParam() {
        /**
         * Each field starts as an empty string, so an unset value is "" rather than null.
         */
        var webankAppId: String? = ""
        var version: String? = ""
        var nonce: String? = ""
        var sign: String? = ""

        var orderNo: String? = ""        /*订单号*/
        /**
         * Unlike the other fields, its type is inferred as non-null String, so null cannot be
         * assigned.
         */
        var cardType = ""       /*Front or Back*/
        var idcardStr: String? = ""     /*身份证图片，base64*/

        override fun isUseJsonFormat(): Boolean {
                return true
        }
}
