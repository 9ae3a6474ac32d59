package com.brivetec.moon.ocr.evrozo.internal

import java.io.Serializable

/**
 * Every field is nullable, so callers must handle a missing card number or validity date.
 */
data class WBBankCardResultModel (
    val warning: String?,
        /*
        NotValid：非银行卡
        IncompletePhoto：照片不全或成像缺陷
        IncompleteImage：影像不全
        ImageBlurred：图像模糊
        Unknown：未知错误
       */
    val ocrId: String?,         /*OCR识别唯一标识*/
    val orderNo: String?,           /*订单号*/
    val bankcardNo: String?,        /*卡号*/
    val bankcardValidDate: String?  /*银行卡有效期*/
): Serializable{

}
