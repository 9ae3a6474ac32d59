/*
 * Serializable post-loan report: app code, insurance company and amount, all strings.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 *  贷后报备
 */
public class PostLoanInfo implements Serializable {

    public String appCode;
    public String insuranceCompany;
    public String insuranceAmount;

    /**
     * Starts every field as an empty string instead of null.
     */
    public PostLoanInfo() {
        appCode = "";
        insuranceCompany = "";
        insuranceAmount = "";
    }
}
