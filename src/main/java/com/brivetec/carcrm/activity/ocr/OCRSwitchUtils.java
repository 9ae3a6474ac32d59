/*
 * Converts an SDK OCR model carried in an Intent's info extra into the app's MLIDCard or
 * MLBankCard. Both methods return null for a null Intent and an object with unset fields when the
 * extra is absent.
 */
package com.brivetec.carcrm.activity.ocr;

import android.content.Intent;

import com.brivetec.moon.ocr.OCRBankModel;
import com.brivetec.moon.ocr.OCRIDModel;

public class OCRSwitchUtils {

    public static MLIDCard switchIdCard(Intent data) {
        MLIDCard idCardResult = null;
        if (data != null) {
            // The card is created before the model is checked, so a missing extra still yields an
            // object whose setters were never called.
            idCardResult = new MLIDCard();
            OCRIDModel ocrModel = (OCRIDModel) data.getSerializableExtra("info");
            if (ocrModel != null) {
                idCardResult.setIdCardName(ocrModel.name);
                idCardResult.setIdCardNum(ocrModel.idNo);
                idCardResult.setIdCardAddress(ocrModel.address);
                // The period joins the begin and end values with a hyphen, so A and B give A-B. A
                // missing end value shows as the word null, giving A-null.
                idCardResult.setPeriod(ocrModel.validityBeginDate + "-" + ocrModel.validityEndDate);
                idCardResult.setSigningOrganization(ocrModel.organ);
                idCardResult.setImgFrontPath(ocrModel.imgFrontPath);
                idCardResult.setImgBackPath(ocrModel.imgBackPath);
            }
        }
        return idCardResult;
    }


    /**
     * Returns null only for null data.
     */
    public static MLBankCard switchBankCard(Intent data) {
        MLBankCard result = null;
        if (data != null) {
            OCRBankModel model = (OCRBankModel) data.getSerializableExtra("info");
            // The result is created before the model check, so a missing model gives a card whose
            // fields are all null.
            result = new MLBankCard();
            if (model != null) {
                result.cardNo = model.cardNo;
                result.bankName = model.bankName;
                result.bankCode = model.bankCode;
                result.cardName = model.cardName;
                result.cardType = model.cardType;
                result.imagePath = model.imagePath;
            }
        }
        return result;
    }


}
