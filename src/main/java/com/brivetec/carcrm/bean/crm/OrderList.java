/*
 * Serializable wrapper of one Page of Order rows and a hasNewBtn flag.
 */
package com.brivetec.carcrm.bean.crm;

import com.brivetec.carcrm.bean.Page;

import java.io.Serializable;

public class OrderList implements Serializable {
    public Page<Order> page;
    public boolean hasNewBtn;
}
