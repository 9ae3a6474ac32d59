/*
 * Serializable pair of credit-query and order-detail entries, each with a label and an int
 * clickable flag.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class QuickCheckInfo implements Serializable {
    //           征信查询是否可编辑 0灰色 1可点击
    public int creditInfoClickable;
    // 征信查询文字内容
    public String creditInfoLabel;
    //            订单资料是否可编辑 0灰色 1可点击
    public int orderInfoDetailClickable;
    //              订单资料文字内容
    public String orderInfoDetailLabel;

    /**
     * Only exactly 1 counts as clickable; 0 or any other value gives false.
     */
    public boolean isCreditInfoClickable() {
        return creditInfoClickable == 1;
    }

    public boolean isOrderInfoDetailClickable() {
        return orderInfoDetailClickable == 1;
    }
}
