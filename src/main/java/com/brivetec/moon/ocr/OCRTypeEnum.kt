/*
 * Registry keys that choose an engine; MoonOCR's scan methods default to the _SCAN entries.
 */
package com.brivetec.moon.ocr

enum class OCRTypeEnum {
    ID_CARD,
    ID_CARD_LOCAL,
    ID_CARD_SCAN,

    BANK_CARD,
    BANK_CARD_LOCAL,
    BANK_CARD_SCAN
}
