package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * isOpen starts false; id and dealerId are boxed Longs and stay null until assigned.
 */
public class DealerBank implements Serializable{
    public boolean isOpen=false;
    public Long id;
    public String loanAccountNo;
    public String loanAccountProvince;
    public Long dealerId;
    public String loanAccountProvinceName;
    public String loanAccountBankName;
    public String loanAccountType;
    public String loanAccountBranchBankName;
    public String loanAccountPurpose;
    public String loanAccountTypeName;
    public String loanAccountCity;
    public String loanAccountName;
    public String loanAccountIdno;
    public String loanAccountPurposeName;
    public String loanAccountCityName;

}
