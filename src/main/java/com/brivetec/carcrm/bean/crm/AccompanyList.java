/*
 * Serializable pair of an int id and a real name; the id is a primitive, so an unset one reads as
 * 0, not null.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class AccompanyList implements Serializable {

    private int id;
    private String realName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
