/*
 * Serializable order summary with public fields for ids, loan amounts, status text and colour,
 * dealer and sales ownership, and timestamps.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Order implements Serializable{
    public Long id;
    public int orderType;
    public String appCode;
    public int verifyStatus;//0未上传第一轮基本信息,1已上传,未审核;2审核未通过,待修改
    /**
     * BigDecimal amounts stay null when absent, unlike the primitive int fields, which default to
     * 0.
     */
    public BigDecimal aLoanAmount;
    public BigDecimal rLoanAmount;
    public BigDecimal displayAmount;
    public String status;
    public String statusStr;
    public String statusColor;
    public String proppserName;
    public Long belongDealer;
    public String belongDealerName;
    public Long belongSale;
    public String belongSaleName;
    public Long belongSaleManager;
    public Date modified;
    public Date created;
    public Date updateTime;
    public int isApp;
    //true 可以点击 false 不可以点击
    public boolean editable;
}
