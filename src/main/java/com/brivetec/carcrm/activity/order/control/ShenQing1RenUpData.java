/*
 * Holds six public string fields, with no behaviour, for callers to fill and read directly.
 */
package com.brivetec.carcrm.activity.order.control;

public class ShenQing1RenUpData {

    public String dealerCode;
    public String productCode;
    public String flowSeq;
    public String belongOperation;
    public String belongDealer;
    public String belongMarket;



}
