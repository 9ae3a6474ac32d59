/*
 * One approval step of an order flow: status name and color, approval time and result, two receipt
 * URLs, and name-value result pairs.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * 单个订单的审核流程
 */

public class orderFlowsItem implements Serializable{


    public String flowStatusColor;
    public String approvalStatusName;
    public String approvalTime;
    public String approvalResult;
    public String commissionReceiptUrl;
    public String loanReceiptUrl;
    public List<NameValueString> resultList;
}
