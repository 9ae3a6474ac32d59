/*
 * Serializable order review result with a status code and label, a reason, a rate label and detail
 * rows. It also holds the transfer flag, false by default, and the quick review level, 0 by
 * default.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

public class FastOrderDetail implements Serializable {
    public String statusLabel;
    public String reason;
    public int status;
    public String rateLabel;
    public List<OrderDetail> list;
    //我是否可调岗
    public boolean transfer = false;
    //快速审核岗级别
    public  int quickAuditLevel;
}
