/*
 * Serializable name and value pair; unlike NameValue the value is a boxed Long that can be null,
 * and there is no id.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class NameValueDealer implements Serializable {

    private String name;
    private Long value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
