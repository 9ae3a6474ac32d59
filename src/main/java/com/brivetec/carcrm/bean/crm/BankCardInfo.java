/*
 * Holds two code-and-message pairs, the res pair and the verify pair, plus an account number, an
 * account mobile, instructions and two int counts. It computes nothing; values go in through
 * setters and come out through getters.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class BankCardInfo implements Serializable {

    /**
     * Codes are strings, so compare them with equals, not ==.
     */
    private String resCode;
    private String resMsg;
    private String backInstructions;
    private String repAccountNo;
    private String repAccountMobile;
    /**
     * Primitive ints, so both read 0 when unset; nothing here keeps failNum at or below totalNum.
     */
    private int totalNum;
    private int failNum;
    /**
     * verifyResCode and verifyResMsg form a second code-and-message pair, set apart from resCode
     * and resMsg; read each pair on its own.
     */
    private String verifyResCode;
    private String verifyResMsg;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getBackInstructions() {
        return backInstructions;
    }

    public void setBackInstructions(String backInstructions) {
        this.backInstructions = backInstructions;
    }

    public String getRepAccountNo() {
        return repAccountNo;
    }

    public void setRepAccountNo(String repAccountNo) {
        this.repAccountNo = repAccountNo;
    }

    public String getRepAccountMobile() {
        return repAccountMobile;
    }

    public void setRepAccountMobile(String repAccountMobile) {
        this.repAccountMobile = repAccountMobile;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public String getVerifyResCode() {
        return verifyResCode;
    }

    public void setVerifyResCode(String verifyResCode) {
        this.verifyResCode = verifyResCode;
    }

    public String getVerifyResMsg() {
        return verifyResMsg;
    }

    public void setVerifyResMsg(String verifyResMsg) {
        this.verifyResMsg = verifyResMsg;
    }
}
