/*
 * Serializable holder for bank card fields: number, bank name and code, card name and type, and
 * the path of the image they came from.
 */
package com.brivetec.moon.ocr;

import java.io.Serializable;

public class OCRBankModel implements Serializable {
    public String cardNo;
    public String bankName;
    public String bankCode;
    public String cardName;
    public String cardType;
    public String imagePath;

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field shows as 'null' and an empty one
        // as ''.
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
