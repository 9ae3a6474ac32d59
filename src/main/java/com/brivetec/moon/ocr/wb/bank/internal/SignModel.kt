/*
 * Serializable holder for the sign data returned by the sign request; every field, including the
 * integer ocrType, is nullable.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import java.io.Serializable

data class SignModel(
        val orderNo: String?,  //订单号
        val sign: String?,  //sign计算结果
        val webankAppId: String?,  //微众颁发的appId
        val version: String?,  //sdk版本号
        val nonce: String?,  //随机字符
        val userId: String?,  //用户唯一标识
        val ocrType: Int?  //ocr类型
) : Serializable
