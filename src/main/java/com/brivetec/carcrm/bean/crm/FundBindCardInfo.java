/*
 * Serializable holder of card binding details: app code, card number and bank name, ID card
 * number, real name, reserved mobile and an int status. It only stores values through setters and
 * getters.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class FundBindCardInfo implements Serializable {

    private String appCode;
    /**
     * Numbers are kept as strings, so leading zeros and long digit runs survive; nothing here
     * checks their format.
     */
    private String bankCardNo;
    private String bankName;
    private String idCardNo;
    private String realName;
    private String reservedMobile;
    /**
     * A primitive int that reads 0 when unset; its codes are not defined here.
     */
    private int status;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReservedMobile() {
        return reservedMobile;
    }

    public void setReservedMobile(String reservedMobile) {
        this.reservedMobile = reservedMobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
