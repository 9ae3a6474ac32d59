/*
 * Holds a bank card OCR result as nullable strings; Serializable, so instances support Java
 * serialization.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import java.io.Serializable

internal data class WBBankCardResultModel (
    val warning: String?,
    val ocrId: String?,
    val orderNo: String?,
    /**
     * 银行卡号码
     */
    val bankcardNo: String?,
    /**
     * 有效期
     */
    val bankcardValidDate: String?
) : Serializable
