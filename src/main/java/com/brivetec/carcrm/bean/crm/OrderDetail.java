/*
 * Serializable named group of NameValueString detail entries with an int open flag.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
    //分组名
    public String name;
    //是否开始
    public int isOpen;
    //详情项
    public List<NameValueString> list;
}
