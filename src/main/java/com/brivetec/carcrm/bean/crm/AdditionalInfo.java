/*
 * Holds extra status values for an application's mobile, bank card, identity card and
 * account-authorisation steps, each a private field with a pass-through getter and setter. The
 * bank card and identity card editability flags use the int codes 100/101, while the check and
 * bind statuses are single-letter strings. Callers therefore compare ints for the first group and
 * strings for the second.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class AdditionalInfo implements Serializable {
    private String mobile;//空字符串，无
    private String bankCardBindStatus;//状态（F，未绑定；S，已绑定，）
    /**
     * An unset int flag reads 0, which matches neither listed code.
     */
    private int bankCardIsEditable;//银行卡是否可编辑（100，不可编辑；101，可编辑；）
    private int identityCardIsEditable;//身份证是否可编辑（100，不可编辑；101，可编辑）
    private String identityCardCheckMsg;//身份证验证信息(F,未验证；S验证失败；填写姓名和身份证号码)
    private String identityCardCheckStatus;//身份证验证状态(F,验证失败；S验证成功)
    /**
     * openAccountAuthIsEditable is a String, unlike the int bankCardIsEditable and
     * identityCardIsEditable, so it cannot be compared with them as a number.
     */
    private String openAccountAuthIsEditable;
    /**
     * No codes are documented for openAccountAuthStatus. As an int it reads 0 when never set.
     */
    private int openAccountAuthStatus;
    private int isPreXhcBackEdit;//是否预审查退回后修改

    /**
     * The accessors for isPreXhcBackEdit sit ahead of the others but behave the same way, storing
     * and returning the int unchanged.
     */
    public void setIsPreXhcBackEdit(int isPreXhcBackEdit) {
        this.isPreXhcBackEdit = isPreXhcBackEdit;
    }

    public int getIsPreXhcBackEdit() {
        return isPreXhcBackEdit;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankCardBindStatus() {
        return bankCardBindStatus;
    }

    public void setBankCardBindStatus(String bankCardBindStatus) {
        this.bankCardBindStatus = bankCardBindStatus;
    }

    public int getBankCardIsEditable() {
        return bankCardIsEditable;
    }

    public void setBankCardIsEditable(int bankCardIsEditable) {
        this.bankCardIsEditable = bankCardIsEditable;
    }

    public int getIdentityCardIsEditable() {
        return identityCardIsEditable;
    }

    public void setIdentityCardIsEditable(int identityCardIsEditable) {
        this.identityCardIsEditable = identityCardIsEditable;
    }

    public String getIdentityCardCheckMsg() {
        return identityCardCheckMsg;
    }

    public void setIdentityCardCheckMsg(String identityCardCheckMsg) {
        this.identityCardCheckMsg = identityCardCheckMsg;
    }

    public String getIdentityCardCheckStatus() {
        return identityCardCheckStatus;
    }

    public void setIdentityCardCheckStatus(String identityCardCheckStatus) {
        this.identityCardCheckStatus = identityCardCheckStatus;
    }

    public int getOpenAccountAuthStatus() {
        return openAccountAuthStatus;
    }

    public void setOpenAccountAuthStatus(int openAccountAuthStatus) {
        this.openAccountAuthStatus = openAccountAuthStatus;
    }

    public String getOpenAccountAuthIsEditable() {
        return openAccountAuthIsEditable;
    }

    public void setOpenAccountAuthIsEditable(String openAccountAuthIsEditable) {
        this.openAccountAuthIsEditable = openAccountAuthIsEditable;
    }
}
