/*
 * Request parameters for bank card OCR, sent as JSON to the host and path in the annotation; each
 * field starts as an empty string until the caller fills it.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import com.brivetec.moon.ocr.wb.bank.internal.http.MLWBRequestParam
import com.brivetec.moon.sdk.http.annotation.HttpRequest

@HttpRequest(
    host = "https://ida.webank.com/",
    value = "api/paas/bankcardocrapp"
)
class WBLocalBankRequestParam : MLWBRequestParam() {
    var webankAppId: String? = ""
    var version: String? = ""
    var nonce: String? = ""
    var sign: String? = ""
    var orderNo: String? = ""
    /**
     * 银行卡图片base64字符串
     */
    var bankcardStr: String? = ""

    override fun isUseJsonFormat(): Boolean {
        return true
    }
}
