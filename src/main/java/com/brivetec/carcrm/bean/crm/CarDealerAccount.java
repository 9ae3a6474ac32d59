/*
 * Holds one bank account used for disbursement or rebates: account type, bank and branch names,
 * branch code, province and city, holder name, identity number and account number, plus the
 * creator and a recording phone number. Every field is private, with a getter and setter that pass
 * values through unchanged. Nothing validates the account, identity or code formats. Instances
 * appear singly as CarDealerBean.loanAccount, in its rebeatAccount list, and inside
 * CarDealerListItem.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class CarDealerAccount implements Serializable {

    /**
     * distributeAccount has no comment. As a double it defaults to 0.0 and is subject to binary
     * floating-point rounding, unlike the BigDecimal amounts kept in CarDealerBean.
     */
    private double distributeAccount;

    /**
     * 借款人开户银行
     */
    private String loanAccountTypeName;

    /**
     * 借款人开户银行
     */
    private String loanAccountType;

    /**
     * 借款人开户城市
     */
    private String loanAccountCity;

    /**
     * 借款人开户省份
     */
    private String loanAccountProvince;

    /**
     * 借款人开户银行联行号
     */
    private String branchBankCode;

    /**
     * 创建人
     */
    private String createUserId;
    /**
     * createUserName accompanies createUserId, and nothing here keeps the two consistent.
     */
    private String createUserName;

    /**
     * 汽车经销商开户行支行名
     */
    private String loanAccountBranchBankName;
    /**
     * 汽车经销商开户行名
     */
    private String loanAccountBankName;
    /**
     * 汽车经销商身份证号
     */
    private String loanAccountIdno;
    /**
     * 汽车经销商姓名
     */
    private String loanAccountName;
    /**
     * 汽车经销商银行账号
     */
    private String loanAccountNo;
    /**
     * 录音手机号
     */
    private String recordMobile;

    public double getDistributeAccount() {
        return distributeAccount;
    }

    /**
     * The setter accepts any double, including negative values and NaN, since no range is checked.
     */
    public void setDistributeAccount(double distributeAccount) {
        this.distributeAccount = distributeAccount;
    }

    public String getLoanAccountType() {
        return loanAccountType;
    }

    public void setLoanAccountType(String loanAccountType) {
        this.loanAccountType = loanAccountType;
    }

    public String getLoanAccountTypeName() {
        return loanAccountTypeName;
    }

    public void setLoanAccountTypeName(String loanAccountTypeName) {
        this.loanAccountTypeName = loanAccountTypeName;
    }

    public String getLoanAccountCity() {
        return loanAccountCity;
    }

    public void setLoanAccountCity(String loanAccountCity) {
        this.loanAccountCity = loanAccountCity;
    }

    public String getLoanAccountProvince() {
        return loanAccountProvince;
    }

    public void setLoanAccountProvince(String loanAccountProvince) {
        this.loanAccountProvince = loanAccountProvince;
    }

    /**
     * branchBankCode is kept as a String, so a branch number with leading zeros keeps every digit.
     */
    public String getBranchBankCode() {
        return branchBankCode;
    }

    public void setBranchBankCode(String branchBankCode) {
        this.branchBankCode = branchBankCode;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getLoanAccountBranchBankName() {
        return loanAccountBranchBankName;
    }

    public void setLoanAccountBranchBankName(String loanAccountBranchBankName) {
        this.loanAccountBranchBankName = loanAccountBranchBankName;
    }

    public String getLoanAccountBankName() {
        return loanAccountBankName;
    }

    public void setLoanAccountBankName(String loanAccountBankName) {
        this.loanAccountBankName = loanAccountBankName;
    }

    public String getLoanAccountIdno() {
        return loanAccountIdno;
    }

    /**
     * The identity number is stored as text exactly as given, with no length or checksum test.
     */
    public void setLoanAccountIdno(String loanAccountIdno) {
        this.loanAccountIdno = loanAccountIdno;
    }

    public String getLoanAccountName() {
        return loanAccountName;
    }

    public void setLoanAccountName(String loanAccountName) {
        this.loanAccountName = loanAccountName;
    }

    public String getLoanAccountNo() {
        return loanAccountNo;
    }

    /**
     * loanAccountNo is a String, so long account numbers keep every digit and any leading zeros
     * instead of overflowing a numeric type.
     */
    public void setLoanAccountNo(String loanAccountNo) {
        this.loanAccountNo = loanAccountNo;
    }

    public String getRecordMobile() {
        return recordMobile;
    }

    /**
     * recordMobile is stored as given, with no format check.
     */
    public void setRecordMobile(String recordMobile) {
        this.recordMobile = recordMobile;
    }
}
