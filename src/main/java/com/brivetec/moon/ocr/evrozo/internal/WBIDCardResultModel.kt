package com.brivetec.moon.ocr.evrozo.internal

import java.io.Serializable

/**
 * Every field is nullable, including warning when none applies. Because the class is Serializable,
 * any property added later must also be serializable; String keeps this true.
 */
data class WBIDCardResultModel(
        val warning: String?,
        /*
        NotIDCard：非身份证
        ScanningSpecularReflection：扫描件、复印件有镜面反光
        ScanningShadow：扫描件、复印件有阴影
        WatermarkScanning：水印扫描件
        Photo：身份证照片
        WatermarkPhoto：水印拍照图像
        BlurScanning：模糊扫描件、复印件
        Warning.Reproduced：疑似翻拍
        IncompletePhoto：照片不全或成像缺陷
        Unknown：未知错误
       */
        val ocrId: String?,         /*OCR识别唯一标识*/
        val orderNo: String?,           /*订单号*/
        val name: String?,              /*姓名*/
        val sex: String?,               /*性别*/
        val nation: String?,            /*民族*/
        val birth: String?,             /*生日*/
        val idcard: String?,            /*身份证号码*/
        val address: String?,           /*地址*/
        val authority: String?,         /*签发机关*/
        val validDate: String?          /*身份证有效期*/
): Serializable{

}
