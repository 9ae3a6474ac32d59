/*
 * Serializable reply to an order submission: app code plus message.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class OrderCommit implements Serializable {

    /**
     * msg : 订单审核中
     */
    public String appCode;
    //操作提示消息
    public String msg;
}
