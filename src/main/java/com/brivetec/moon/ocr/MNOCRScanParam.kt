/*
 * Serializable request whose OCR type selects the registered engine.
 */
package com.brivetec.moon.ocr

import java.io.Serializable

interface MNOCRScanParam : Serializable {

    fun getOCRType(): OCRTypeEnum
}
