/*
 * Holds an identity card OCR result: the warning, ocrId and orderNo fields shared with the bank
 * card result, then the card's personal and issuing details, all nullable strings.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import java.io.Serializable

internal data class WBIDCardResultModel (
    val warning: String?,
    val ocrId: String?,
    val orderNo: String?,
    /**
     * 姓名
     */
    val name: String?,
    /**
     * 性别
     */
    val sex: String?,
    /**
     * 民族
     */
    val nation: String?,
    /**
     * 出生日期
     */
    val birth: String?,
    /**
     * 身份证号码
     */
    val idcard: String?,
    /**
     * 地址
     */
    val address: String?,
    /**
     * 发卡机关
     */
    val authority: String?,
    /**
     * 有效期
     */
    val validDate: String?
) : Serializable
