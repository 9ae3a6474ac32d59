/*
 * Serializable holder pairing a title string with a list of HomeGrid entries.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * 首页
 */

public class Home implements Serializable {
    public String title;
    public List<HomeGrid> gridList;

}
