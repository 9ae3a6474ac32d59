/*
 * Serializable holder for the bank card fields that OCRSwitchUtils.switchBankCard copies from an
 * OCR result, plus a toString that lists every field.
 */
package com.brivetec.carcrm.activity.ocr;

import java.io.Serializable;

public class MLBankCard implements Serializable {
    public String cardNo;
    public String bankName;
    public String bankCode;
    public String cardName;
    public String cardType;
    public String imagePath;

    @Override
    public String toString() {
        // A null field prints as the word null inside its quotes, for example cardNo='null'.
        return "EtBankCardModel{" +
                "cardNo='" + cardNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
