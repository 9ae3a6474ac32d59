/*
 * Serializable bean for account-opening authorisation: status and message strings for the ID card
 * check and for the authorisation itself, a mobile number, and two int flags saying whether each
 * part is editable. Fields are private with plain getters and setters and no derived logic; the
 * sample at the top shows the shape of the data it mirrors.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 开户授权信息
 */
public class OpenAccountAuthInfo implements Serializable {

    /**
     * openAccountAuthIsEditable : 1
     * openAccountAuthStatus : 等待代办人签约
     * identityCardCheckStatus : 成功
     * identityCardIsEditable : 1
     * identityCardCheckMsg : 面部校验通过
     */

    private String identityCardCheckStatus;
    private String identityCardCheckMsg;
    private String openAccountAuthStatus;
    private String mobile;
    /**
     * Editability is an int rather than a boolean; the sample shows 1, and an unset field reads 0.
     */
    private int openAccountAuthIsEditable;
    private int identityCardIsEditable;

    public String getIdentityCardCheckStatus() {
        return identityCardCheckStatus;
    }

    public void setIdentityCardCheckStatus(String identityCardCheckStatus) {
        this.identityCardCheckStatus = identityCardCheckStatus;
    }

    public String getIdentityCardCheckMsg() {
        return identityCardCheckMsg;
    }

    public void setIdentityCardCheckMsg(String identityCardCheckMsg) {
        this.identityCardCheckMsg = identityCardCheckMsg;
    }

    public String getOpenAccountAuthStatus() {
        return openAccountAuthStatus;
    }

    public void setOpenAccountAuthStatus(String openAccountAuthStatus) {
        this.openAccountAuthStatus = openAccountAuthStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIdentityCardIsEditable() {
        return identityCardIsEditable;
    }

    public void setIdentityCardIsEditable(int identityCardIsEditable) {
        this.identityCardIsEditable = identityCardIsEditable;
    }

    public int getOpenAccountAuthIsEditable() {
        return openAccountAuthIsEditable;
    }

    public void setOpenAccountAuthIsEditable(int openAccountAuthIsEditable) {
        this.openAccountAuthIsEditable = openAccountAuthIsEditable;
    }
}
