/*
 * Bank card scan request; its OCR type, BANK_CARD by default, picks the engine.
 */
package com.brivetec.moon.ocr

class MNOCRBankParam @JvmOverloads constructor(var ocrType: OCRTypeEnum = OCRTypeEnum.BANK_CARD): MNOCRScanParam {

    override fun getOCRType(): OCRTypeEnum {
        return ocrType
    }
}
