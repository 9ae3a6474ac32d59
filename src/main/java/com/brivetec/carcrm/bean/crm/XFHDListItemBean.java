/*
 * Serializable row of display strings in two name-value pairs, title and sub, plus a quotaNum
 * string.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class XFHDListItemBean implements Serializable {

    /**
     * All five fields stay null until set; nothing here formats or checks them.
     */
    private String titleName;
    private String titleValue;
    private String subName;
    private String subValue;
    /**
     * Text, not a number, so any arithmetic needs a parse that can fail on bad input.
     */
    private String quotaNum;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubValue() {
        return subValue;
    }

    public void setSubValue(String subValue) {
        this.subValue = subValue;
    }

    public String getQuotaNum() {
        return quotaNum;
    }

    public void setQuotaNum(String quotaNum) {
        this.quotaNum = quotaNum;
    }
}
