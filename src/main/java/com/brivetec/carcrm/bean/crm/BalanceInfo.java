/*
 * Holds a grant balance as a whole int together with a help text about it, each set and read
 * through plain accessors.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class BalanceInfo implements Serializable {
    private int balance;//赠款金额
    private String helpInfo;//说明

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setHelpInfo(String helpInfo) {
        this.helpInfo = helpInfo;
    }

    public int getBalance() {

        return balance;
    }

    public String getHelpInfo() {
        return helpInfo;
    }
}
