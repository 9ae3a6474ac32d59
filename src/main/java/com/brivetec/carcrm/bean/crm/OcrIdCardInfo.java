/*
 * Serializable bean describing an ID card check: OCR result codes, messages and image URLs for the
 * card's front and reverse side, a pair of counters, an admittance result, the ID-number
 * verification result, the current account-opening step and its outcome, plus instruction texts
 * and the card's issuing organisation. Every accessor is a plain get or set except
 * getSkipInstructions, which substitutes a fixed prompt when the stored text is null or empty. The
 * int codes are primitives, so any code never set by the caller reads 0, which the field comments
 * define as unknown or none.
 */
package com.brivetec.carcrm.bean.crm;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * OCR验证信息
 */

public class OcrIdCardInfo implements Serializable {

    /**
     * totalNum : 2
     * identityCardObverseOcrResultMsg : 识别成功
     * identityCardObverseOcrResult : 1
     * identityCardFrontOcrResultMsg : 识别成功
     * identityCardFrontOcrResult : 1
     */

    /**
     * 身份证正面OCR识别结果：0：未知,1 成功 2 失败
     */
    private int identityCardFrontOcrResult;
    /**
     * 身份证反面OCR识别结果：0：未知,1 成功 2 失败
     */
    private int identityCardObverseOcrResult;
    /**
     * Front and reverse sides each keep an image URL and a result message beside the int result
     * codes declared above.
     */
    private String identityCardFrontUrl;
    private String identityCardFrontOcrResultMsg;
    private String identityCardObverseUrl;
    private String identityCardObverseOcrResultMsg;

    /**
     * Primitive counter that reads 0 when not set; the sample payload at the top shows it as 2.
     */
    private int totalNum;
    /**
     * 失败次数
     */
    private int failNum;

    /**
     * 审核结果 0:无,1:成功 2:失败
     */
    private int admittanceResult;

    /**
     * 审核消息
     */
    private String admittanceResultMsg;

    /**
     * 应用类型
     */
    private String appCode;
    /**
     * 反面操作指引
     */
    private String backInstructions;
    /**
     * 身份证验证结果 0:未知 1：成功 2：失败
     */
    private int idCardNoVerifyResult;
    /**
     * 当前进行的步骤(0-流程未完成,请提醒用户; 1-签约中心  2-开立存管  3-开通三方）
     */
    private int step;

    /**
     * 开户结果
     */
    private int openAccountStatus;
    /**
     * 开户结果描述信息
     */
    private String openAccountResultMsg;
    /**
     * 跳过开户环节提示
     */
    private String skipInstructions;

    /**
     * 发卡机构
     */
    private String signOrganization;

    public String getSignOrganization() {
        return signOrganization;
    }

    public void setSignOrganization(String signOrganization) {
        this.signOrganization = signOrganization;
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so an unset field
     * falls back to the built-in prompt; any non-empty text, even plain whitespace, is returned
     * unchanged.
     */
    public String getSkipInstructions() {
        if (TextUtils.isEmpty(skipInstructions)) {
            return "如跳过此环节,则此单需操作取消订单或退回修改资金方,请确认是否跳过此环节?";
        }
        return skipInstructions;
    }

    public void setSkipInstructions(String skipInstructions) {
        this.skipInstructions = skipInstructions;
    }

    public String getOpenAccountResultMsg() {
        return openAccountResultMsg;
    }

    public void setOpenAccountResultMsg(String openAccountResultMsg) {
        this.openAccountResultMsg = openAccountResultMsg;
    }

    /**
     * Primitive int, so 0 comes back both when the status was never set and when it was set to 0.
     */
    public int getOpenAccountStatus() {
        return openAccountStatus;
    }

    public void setOpenAccountStatus(int openAccountStatus) {
        this.openAccountStatus = openAccountStatus;
    }

    /**
     * Returns the raw step code: per the field comment 0 means the flow is unfinished and 1 to 3
     * name the stage; other values pass through unchecked.
     */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
    /**
     * Uses the same codes as the OCR results: 0 unknown, 1 success, 2 failure.
     */
    public int getIdCardNoVerifyResult() {
        return idCardNoVerifyResult;
    }

    public void setIdCardNoVerifyResult(int idCardNoVerifyResult) {
        this.idCardNoVerifyResult = idCardNoVerifyResult;
    }

    public String getBackInstructions() {
        return backInstructions;
    }

    public void setBackInstructions(String backInstructions) {
        this.backInstructions = backInstructions;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Admittance codes are 0 for none, 1 for success and 2 for failure; the accompanying text
     * lives in admittanceResultMsg.
     */
    public int getAdmittanceResult() {
        return admittanceResult;
    }

    public void setAdmittanceResult(int admittanceResult) {
        this.admittanceResult = admittanceResult;
    }

    public String getAdmittanceResultMsg() {
        return admittanceResultMsg;
    }

    public void setAdmittanceResultMsg(String admittanceResultMsg) {
        this.admittanceResultMsg = admittanceResultMsg;
    }

    /**
     * Counter stored and returned as is; nothing here relates it to totalNum or bounds it.
     */
    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getIdentityCardFrontUrl() {
        return identityCardFrontUrl;
    }

    public void setIdentityCardFrontUrl(String identityCardFrontUrl) {
        this.identityCardFrontUrl = identityCardFrontUrl;
    }

    public String getIdentityCardFrontOcrResultMsg() {
        return identityCardFrontOcrResultMsg;
    }

    public void setIdentityCardFrontOcrResultMsg(String identityCardFrontOcrResultMsg) {
        this.identityCardFrontOcrResultMsg = identityCardFrontOcrResultMsg;
    }

    public String getIdentityCardObverseUrl() {
        return identityCardObverseUrl;
    }

    public void setIdentityCardObverseUrl(String identityCardObverseUrl) {
        this.identityCardObverseUrl = identityCardObverseUrl;
    }

    public String getIdentityCardObverseOcrResultMsg() {
        return identityCardObverseOcrResultMsg;
    }

    public void setIdentityCardObverseOcrResultMsg(String identityCardObverseOcrResultMsg) {
        this.identityCardObverseOcrResultMsg = identityCardObverseOcrResultMsg;
    }

    /**
     * Returns 0, meaning unknown, until set; 1 and 2 are success and failure per the field
     * comment.
     */
    public int getIdentityCardFrontOcrResult() {
        return identityCardFrontOcrResult;
    }

    public void setIdentityCardFrontOcrResult(int identityCardFrontOcrResult) {
        this.identityCardFrontOcrResult = identityCardFrontOcrResult;
    }

    /**
     * Reverse-side counterpart of the front OCR code, with the same 0, 1 and 2 meanings.
     */
    public int getIdentityCardObverseOcrResult() {
        return identityCardObverseOcrResult;
    }

    public void setIdentityCardObverseOcrResult(int identityCardObverseOcrResult) {
        this.identityCardObverseOcrResult = identityCardObverseOcrResult;
    }


}
