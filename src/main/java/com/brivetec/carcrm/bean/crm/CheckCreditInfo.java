/*
 * Carries the progress state of one loan application's steps: for each step, whether it is shown,
 * clickable or editable and whether it is ready, plus document URLs and the product investor. Two
 * code sets are mixed: 0/1 for the early steps and 100/101 for later ones. Several ready flags are
 * Strings rather than ints. The first group are public fields, while the later account and
 * supplementary-information flags are private and reached through pass-through accessors.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 审核校验信息
 *
 */
public class CheckCreditInfo implements Serializable {
    /**
     * Because 100 means not deleted and any other value means deleted, an unset field, which reads
     * 0, counts as deleted.
     */
    public int isDelete;//是否删除：100否，其他是
    /**
     * These step flags use 0/1, so an unset field reads 0, the not-done value.
     */
    public int facePhotoIsReady;//上传人脸照片是否完成0：未完成，1：完成
    public int facePhotoIsClickable;
    public int loanCreditInfoIsClickable;
    public int loanCreditInfoIsReady;//贷款征信是否完成0：未完成，1：完成
    public int loanPropserInfoIsClickable;
    public int loanPropserInfoIsReady;//贷款个人信息是否完成 (0,未完成；1，完成）
    public int loanAndCarInfoIsReady;//贷款及车辆信息是否完成 (0,未完成；1，完成）
    public int loanAndCarInfoIsClickable;//贷款及车辆信息是否可以点击(0,未完成；1，完成）
    public int loanImgInfoIsReady;//贷款资料信息是否完成 (0,未完成；1，完成）
    public int loanImgInfoIsClickable;
    public int preLoanSupplementaryIsReady;//预放款补件全部上传是否完成(双周会初审，此字段100时为打回资料在直签合同上传)
    public int preLoanSupplementaryIsShow;//预放款补件是否显示（100 不显示 101 显示）
    /**
     * The supplementary flags from here switch to the 100/101 codes, where an unset 0 matches
     * neither value.
     */
    public int afterLoanSupplementaryImgIsReady;//补件资料全部上传是否已完成( 100未完成 101 完成 ）
    public int afterLoanSupplementaryImgIsEditable;//补件资料全部上传是否可编辑( 100不可编辑 101 可编辑 ）
    public int mlFourElementsIsReady;//美利后台四要素是否完善 (0,未完成；1，完成）
    /**
     * -1 lies outside the listed 0–2 codes and marks the investor as not yet set.
     */
    public int productInvestor = -1;//产品资金方,0马上，1惠商，2e租保
    public int dealerBankAccountIsReady;//是否有汽车经销商信息
    public int dealerBankAccountIsEditable;//经销商信息是否可编辑（100否，101是）
    /**
     * The two URL fields stay null until assigned.
     */
    public String protocolsUrl;// 电子协议确认书
    public String noticeUrl;// 通知书
    public int needMarryDriverLicense;//需要上传结婚证
    public int editProductIsShow;//产品信息是否显示：101显示
    public int editProductIsClickable;//产品信息是否可以修改,100否，101可以
    /**
     * econtractIsReady is a String holding the 100/101 code. It starts non-null, so calling string
     * methods on it needs no null guard.
     */
    public String econtractIsReady = "";//电子合同是否已经签署；100:未签署；101：已经签署
    /**
     * hasEcontract and econtractIsEditable are set to 0 explicitly, which is the same as the int
     * default.
     */
    public int hasEcontract = 0;//editProductIsShow = 100;不显示电子合同：100否则是true
    public int econtractIsEditable = 0;//电子合同是否可编辑
    /**
     * The private fields from here on are reached only through the accessors below.
     */
    private int openAccountAuthPFInfoIsShow;//易宝e账户授权书平分系统
    private int openAccountAuthPFInfoIsEditable;//平分系统e账户授权书是否可编辑
    /**
     * The ready flags in these groups are Strings, while their show and editable flags are ints,
     * so the two kinds are compared differently.
     */
    private String openAccountAuthPFInfoIsReady;//平分系统e账户授权书是否填写
    private int additionalXHCInfoShow;//补充信息是（西湖）否显示
    private int additionalXHCInfoIsEditable;//补充信息是（西湖）否可编辑
    private String additionalXHCInfoReady;//补充信息（西湖）是否填写（100未填写，101已填写）
    private int cmAcountBindBankCardIsShow;//绑定银行卡是否显示
    private int cmAcountBindBankCardIsReady;//绑定银行卡是都填写
    private int cmAcountBindBankCardIsEditable;//绑定银行卡是或可编辑
    private int cmAcountOpenBankCardIsShow;//开户银行卡是否显示
    /**
     * This ready flag is a String, while the matching bind-card ready flag above is an int.
     */
    private String cmAcountOpenBankCardIsReady;//开户银行卡是都填写
    private int cmAcountOpenBankCardIsEditable;//开户银行卡是或可编辑
    /**
     * cmAcountOpenBankCardUrl is null until set.
     */
    private String cmAcountOpenBankCardUrl;//开户银行卡url

    /**
     * Each getter returns the stored value and each setter overwrites it, with no check against
     * the 100/101 codes.
     */
    public int getOpenAccountAuthPFInfoIsShow() {
        return openAccountAuthPFInfoIsShow;
    }

    public void setOpenAccountAuthPFInfoIsShow(int openAccountAuthPFInfoIsShow) {
        this.openAccountAuthPFInfoIsShow = openAccountAuthPFInfoIsShow;
    }

    public int getOpenAccountAuthPFInfoIsEditable() {
        return openAccountAuthPFInfoIsEditable;
    }

    public void setOpenAccountAuthPFInfoIsEditable(int openAccountAuthPFInfoIsEditable) {
        this.openAccountAuthPFInfoIsEditable = openAccountAuthPFInfoIsEditable;
    }

    public String getOpenAccountAuthPFInfoIsReady() {
        return openAccountAuthPFInfoIsReady;
    }

    public void setOpenAccountAuthPFInfoIsReady(String openAccountAuthPFInfoIsReady) {
        this.openAccountAuthPFInfoIsReady = openAccountAuthPFInfoIsReady;
    }

    public int getAdditionalXHCInfoShow() {
        return additionalXHCInfoShow;
    }

    public void setAdditionalXHCInfoShow(int additionalXHCInfoShow) {
        this.additionalXHCInfoShow = additionalXHCInfoShow;
    }

    public int getAdditionalXHCInfoIsEditable() {
        return additionalXHCInfoIsEditable;
    }

    public void setAdditionalXHCInfoIsEditable(int additionalXHCInfoIsEditable) {
        this.additionalXHCInfoIsEditable = additionalXHCInfoIsEditable;
    }

    public String getAdditionalXHCInfoReady() {
        return additionalXHCInfoReady;
    }

    public void setAdditionalXHCInfoReady(String additionalXHCInfoReady) {
        this.additionalXHCInfoReady = additionalXHCInfoReady;
    }

    public int getCmAcountBindBankCardIsShow() {
        return cmAcountBindBankCardIsShow;
    }

    public void setCmAcountBindBankCardIsShow(int cmAcountBindBankCardIsShow) {
        this.cmAcountBindBankCardIsShow = cmAcountBindBankCardIsShow;
    }

    public int getCmAcountBindBankCardIsReady() {
        return cmAcountBindBankCardIsReady;
    }

    public void setCmAcountBindBankCardIsReady(int cmAcountBindBankCardIsReady) {
        this.cmAcountBindBankCardIsReady = cmAcountBindBankCardIsReady;
    }

    public int getCmAcountBindBankCardIsEditable() {
        return cmAcountBindBankCardIsEditable;
    }

    public void setCmAcountBindBankCardIsEditable(int cmAcountBindBankCardIsEditable) {
        this.cmAcountBindBankCardIsEditable = cmAcountBindBankCardIsEditable;
    }

    public int getCmAcountOpenBankCardIsShow() {
        return cmAcountOpenBankCardIsShow;
    }

    public void setCmAcountOpenBankCardIsShow(int cmAcountOpenBankCardIsShow) {
        this.cmAcountOpenBankCardIsShow = cmAcountOpenBankCardIsShow;
    }

    public String getCmAcountOpenBankCardIsReady() {
        return cmAcountOpenBankCardIsReady;
    }

    /**
     * Accepts any String, including null, which then replaces the stored value.
     */
    public void setCmAcountOpenBankCardIsReady(String cmAcountOpenBankCardIsReady) {
        this.cmAcountOpenBankCardIsReady = cmAcountOpenBankCardIsReady;
    }

    public int getCmAcountOpenBankCardIsEditable() {
        return cmAcountOpenBankCardIsEditable;
    }

    public void setCmAcountOpenBankCardIsEditable(int cmAcountOpenBankCardIsEditable) {
        this.cmAcountOpenBankCardIsEditable = cmAcountOpenBankCardIsEditable;
    }

    public String getCmAcountOpenBankCardUrl() {
        return cmAcountOpenBankCardUrl;
    }

    public void setCmAcountOpenBankCardUrl(String cmAcountOpenBankCardUrl) {
        this.cmAcountOpenBankCardUrl = cmAcountOpenBankCardUrl;
    }
}
