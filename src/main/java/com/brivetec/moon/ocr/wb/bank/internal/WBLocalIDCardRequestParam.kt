/*
 * Request parameters for identity card OCR, with the same signing fields as the bank card request
 * plus a card type and the image.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import com.brivetec.moon.ocr.wb.bank.internal.http.MLWBRequestParam
import com.brivetec.moon.sdk.http.annotation.HttpRequest

@HttpRequest(
    host = "https://ida.webank.com/",
    value = "api/paas/idcardocrapp"
)
class WBLocalIDCardRequestParam : MLWBRequestParam() {
    var webankAppId: String? = ""
    var version: String? = ""
    var nonce: String? = ""
    var sign: String? = ""
    var orderNo: String? = ""
    /**
     * Non-nullable, unlike the other fields, so it can never be set to null.
     */
    var cardType: String = ""
    /**
     * 身份证正反面base64字符串
     */
    var idcardStr: String? = ""

    override fun isUseJsonFormat(): Boolean {
        return true
    }
}
