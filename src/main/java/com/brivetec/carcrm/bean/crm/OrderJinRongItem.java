/*
 * Serializable record of one column's change: old and new values as strings plus a colour code.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class OrderJinRongItem implements Serializable {

    public String oldValue;

    public String newValue;

    public String columnName;
    //不能点击状态 1 灰色   -1红色
    public String color;
}
