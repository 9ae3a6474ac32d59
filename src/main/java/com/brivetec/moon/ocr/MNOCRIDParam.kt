/*
 * ID card scan request carrying a side code and the OCR type that routes it.
 */
package com.brivetec.moon.ocr

// type：0 不区分正反面，1 正面，2 反面
class MNOCRIDParam constructor(var type: Int = 0, var ocrType: OCRTypeEnum = OCRTypeEnum.ID_CARD) : MNOCRScanParam {

    override fun getOCRType(): OCRTypeEnum {
        return ocrType
    }
}
