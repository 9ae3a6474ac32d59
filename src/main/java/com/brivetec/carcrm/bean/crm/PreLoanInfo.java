/*
 * Serializable loan-operation form state: repayment account details, insurance, registered company
 * data, relatives' addresses as province and city code/name pairs, arrival and contract fields,
 * and first-level and sub flow codes with their names. The first-level flows are a list of inner
 * FirstLoanflowBean entries, each holding a value, name, quota and its own NameValueString
 * sub-list. Only isArrivalList and loanFirstflowList are private behind accessors; the rest are
 * public fields read and written directly.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * 放款操作信息
 */

public class PreLoanInfo implements Serializable {

    public String appCode;

    public String repAccountName;
    public String repAccountIdNo;
    public String repAccountBank;
    public String repAccountNo;
    public String repAccountMobile;
    public boolean needOpenAccount = false;//是否包含开户支户流程
    //是否可以换银行卡
    public int isAbleChangeBank;
    //抵押合同地址 （前置合同）
    public String agreementUrl;
    //保险公司
    public String insuranceCompany;
    //保险金额
    public String insuranceAmount;
    public List<NameValueString> provinceList;

    public String registeredCompanyName;
    public String registeredCompanyCode;
    public String registeredCompanyTel;
    public String registeredCompanyAddress;

    public String relativesProvince;
    public String relativesCity;
    /**
     * Name fields start as empty strings while the matching code fields start null.
     */
    public String relativesProvinceName = "";
    public String relativesCityName = "";
    public String relativesNowProvince;
    public String relativesNowCity;
    public String relativesNowProvinceName = "";
    public String relativesNowCityName = "";
    public String relativesNowUnitProvince;
    public String relativesNowUnitCity;
    public String relativesNowUnitProvinceName = "";
    public String relativesNowUnitCityName = "";
    public String relativesNowUnitAddress;
    public String address;
    public String nowAddress;
    //法人或股东是否已婚:true已婚;false未婚
    public boolean isMarry;

    public int isCompanyLicense;
    /**
     * Private, unlike its neighbours, and reached only through getIsArrivalList and
     * setIsArrivalList; isArrival and isArrivalName hold a code and its name as public fields.
     */
    private List<NameValueString> isArrivalList;
    public String isArrival;
    public String isArrivalName;
    public String receiveContractCode;
    public String nowCompany;


    public int isCheckAccount;

    /**
     * Flow code and display name are kept in separate fields, here for the first-level flow and
     * again below for the sub flow.
     */
    public String loanFirstFlow;
    public String loanFirstFlowName;

    public String loanFirstSubFlow;
    public String loanFirstSubFlowName;
    //保险审核信息
    public int insuranceIsEditable;

    /**
     * 一级流程集合
     */
    private List<FirstLoanflowBean> loanFirstflowList;

    /**
     * 是否可以编辑
     */
    public boolean editable;

    //0：一万元以内不影响额度的服务费，1：固定金额,2:配置比例抽成
    public int orderType;
    //资金方（默认-1）
    public int productInvestor = -1;

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean.
     */
    public List<FirstLoanflowBean> getLoanFirstflowList() {
        return loanFirstflowList;
    }

    public void setLoanFirstflowList(List<FirstLoanflowBean> loanFirstflowList) {
        this.loanFirstflowList = loanFirstflowList;
    }

    public List<NameValueString> getIsArrivalList() {
        return isArrivalList;
    }

    public void setIsArrivalList(List<NameValueString> isArrivalList) {
        this.isArrivalList = isArrivalList;
    }

    /**
     * 一级流程
     */
    public class FirstLoanflowBean implements Serializable{

        /**
         * FirstLoanflowBean is a non-static inner class, so each instance keeps a hidden reference
         * to its enclosing PreLoanInfo, and serializing one also serializes that outer object.
         */
        private String value;
        private String name;
        private String quota;
        /**
         * 子流程list
         */
        private List<NameValueString> subList;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuota() {
            return quota;
        }

        public void setQuota(String quota) {
            this.quota = quota;
        }

        /**
         * Returns the stored list itself, so callers' edits change this entry.
         */
        public List<NameValueString> getSubList() {
            return subList;
        }

        public void setSubList(List<NameValueString> subList) {
            this.subList = subList;
        }
    }

}
