/*
 * Serializable option of one name and an int value; it holds no list itself, and an unset value
 * reads as 0.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class VisitTypeList implements Serializable {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
