/*
 * Gathers an application's payout setup: the dealer loan account, a list of rebate accounts, the
 * selected distribution and rebate type codes, the total rebate amount, and the option lists for
 * those two choices. appCode and lyqckey tie the data to an application. All fields are private
 * and pass through their getters and setters unchanged.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CarDealerBean implements Serializable {
    /**
     * rebeatAccount is null until set. Because it is a List, it may hold several accounts,
     * including duplicates.
     */
    private List<CarDealerAccount> rebeatAccount;//返利账户list
    private CarDealerAccount loanAccount;//经销商账户
    private String lyqckey;//key

    private String appCode;
    /**
     * The selected types are int codes that read 0 when never set, while the offered options are
     * kept as name/value strings in distributeTypeList and rebeatTypeList.
     */
    private int distributeType;
    private int rebeatType;
    /**
     * rebeatTotalAmount is a BigDecimal, so amounts keep exact decimal places. It is null until
     * set and is not recomputed from rebeatAccount.
     */
    private BigDecimal rebeatTotalAmount;
    /**
     * 返利到账类型
     */
    private List<NameValueString> rebeatTypeList;

    /**
     * 收款方类型
     */
    private List<NameValueString> distributeTypeList;

    public BigDecimal getRebeatTotalAmount() {
        return rebeatTotalAmount;
    }

    public void setRebeatTotalAmount(BigDecimal rebeatTotalAmount) {
        this.rebeatTotalAmount = rebeatTotalAmount;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getRebeatType() {
        return rebeatType;
    }

    public void setRebeatType(int rebeatType) {
        this.rebeatType = rebeatType;
    }

    public int getDistributeType() {
        return distributeType;
    }

    public void setDistributeType(int distributeType) {
        this.distributeType = distributeType;
    }

    public CarDealerAccount getLoanAccount() {
        return loanAccount;
    }

    public void setLoanAccount(CarDealerAccount loanAccount) {
        this.loanAccount = loanAccount;
    }

    public String getLyqckey() {
        return lyqckey;
    }

    public void setLyqckey(String lyqckey) {
        this.lyqckey = lyqckey;
    }

    public List<CarDealerAccount> getRebeatAccount() {
        return rebeatAccount;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen through
     * getRebeatAccount.
     */
    public void setRebeatAccount(List<CarDealerAccount> rebeatAccount) {
        this.rebeatAccount = rebeatAccount;
    }


    public List<NameValueString> getRebeatTypeList() {
        return rebeatTypeList;
    }

    public void setRebeatTypeList(List<NameValueString> rebeatTypeList) {
        this.rebeatTypeList = rebeatTypeList;
    }

    public List<NameValueString> getDistributeTypeList() {
        return distributeTypeList;
    }

    public void setDistributeTypeList(List<NameValueString> distributeTypeList) {
        this.distributeTypeList = distributeTypeList;
    }
}
