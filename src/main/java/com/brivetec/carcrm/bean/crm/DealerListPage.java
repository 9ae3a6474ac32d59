/*
 * Serializable wrapper around a Page of T that adds balance information and an editable flag;
 * getList is a shortcut into the wrapped page.
 */
package com.brivetec.carcrm.bean.crm;

import com.brivetec.carcrm.bean.Page;

import java.io.Serializable;
import java.util.List;

public class DealerListPage<T> implements Serializable {
    public void setBalanceInfo(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    private Page<T> dealersPage;

    private BalanceInfo balanceInfo;
    /**
     * Defaults to false until setEditable is called.
     */
    private boolean editable;

    public void setDealersPage(Page<T> dealersPage) {
        this.dealersPage = dealersPage;
    }

    public Page<T> getDealersPage() {
        return dealersPage;
    }

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    /**
     * Calls getList on dealersPage without a check, so it throws NullPointerException if
     * setDealersPage was never called.
     */
    public List<T> getList() {
        return getDealersPage().getList();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }
}
