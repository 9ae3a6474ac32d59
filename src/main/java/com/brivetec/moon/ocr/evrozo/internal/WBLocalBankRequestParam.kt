/*
 * Holds the fields of a bank-card OCR request, with the target host and path set by the class's
 * HttpRequest annotation.
 */
package com.brivetec.moon.ocr.evrozo.internal

import com.brivetec.moon.ocr.evrozo.internal.http.MLWBRequestParam
import com.brivetec.moon.sdk.http.annotation.HttpRequest

/**
 * 银行卡OCR识别请求参数
 */
@HttpRequest(host = "https://ida.webank.com/", value = "api/paas/bankcardocrapp")
class WBLocalBankRequestParam : MLWBRequestParam() {
        /**
         * Each field starts as an empty string, so an unset value is "" rather than null.
         */
        var webankAppId: String? = ""
        var version: String? = ""
        var nonce: String? = ""
        var sign: String? = ""
        var orderNo: String? = ""        /*订单号*/
        var bankcardStr: String? = ""   /*银行卡图片base64*/


        override fun isUseJsonFormat(): Boolean {
                return true
        }

}
