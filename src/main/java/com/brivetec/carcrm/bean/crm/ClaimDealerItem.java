/*
 * Dealer list item that carries only an address, with a plain getter and setter.
 */
package com.brivetec.carcrm.bean.crm;

/**
 * 经销商列表的Item
 *
 */
public class ClaimDealerItem {


    String address;

    public void setAddress(String address){
        this.address=address;
    }
    public String getAddress(){
        return address;
    }



}
