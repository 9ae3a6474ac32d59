/*
 * Serializable named group of OrderImgItem entries.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

public class OrderImg implements Serializable {
    //分组名
    public String name;
    public List<OrderImgItem> list;
}
