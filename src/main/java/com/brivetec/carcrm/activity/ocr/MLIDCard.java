/*
 * Plain data holder for one ID card: name, number, address, validity period, issuing authority,
 * and the paths of the front and back images. Each field has a getter and setter and no
 * validation.
 */
package com.brivetec.carcrm.activity.ocr;

import java.io.Serializable;

/**
 * ID card result handed to the app's pages; filled from OCRIDModel by OCRSwitchUtils.switchIdCard.
 * Serializable so it can travel in Intent extras ("cardInfo").
 */
public class MLIDCard implements Serializable {
    /**
     * Every field stays null until set. Nothing here checks the number's format or the period's
     * "begin-end" shape.
     */
    private String idCardName;
    private String idCardNum;
    private String idCardAddress;
    /** validity, "begin-end" */
    private String period;
    private String signingOrganization;
    /**
     * The image paths are stored exactly as given and are null until set.
     */
    private String imgFrontPath;
    private String imgBackPath;

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    public void setIdCardAddress(String idCardAddress) {
        this.idCardAddress = idCardAddress;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSigningOrganization() {
        return signingOrganization;
    }

    public void setSigningOrganization(String signingOrganization) {
        this.signingOrganization = signingOrganization;
    }

    public String getImgFrontPath() {
        return imgFrontPath;
    }

    public void setImgFrontPath(String imgFrontPath) {
        this.imgFrontPath = imgFrontPath;
    }

    public String getImgBackPath() {
        return imgBackPath;
    }

    public void setImgBackPath(String imgBackPath) {
        this.imgBackPath = imgBackPath;
    }
}
