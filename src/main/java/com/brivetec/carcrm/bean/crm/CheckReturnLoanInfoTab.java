/*
 * Holds the header tab list and loan-order flags; getDefultPos turns the one-based isDefultDisplay
 * text into a zero-based tab index.
 */
package com.brivetec.carcrm.bean.crm;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CheckReturnLoanInfoTab implements Serializable {
    public int flowSeq;
    public int submitButtonIsClickable;//提交按钮是否可以点击
    public List<HeaderItem> loanOrderInfoTabDTOs;
    public int isCompanyLicense;
    public int needMarryDriverLicense;
    /**
     * Starts at -1, so it keeps that value when the source never sets it, while the other int
     * fields read 0.
     */
    public int productInvestor = -1;
    public String time;
    public String isDefultDisplay;

    /**
     * Null or empty isDefultDisplay gives 0; "3" gives 2. Text that is not a number makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getDefultPos() {
        if (TextUtils.isEmpty(isDefultDisplay)) {
            return 0;
        }
        // isDefultDisplay 从1开始计数
        return Integer.valueOf(isDefultDisplay) - 1;
    }
}
