/*
 * Serializable option with a boxed Long id that may be null and a primitive long value that reads
 * 0 when unset; each is set on its own.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class NameValue implements Serializable {

    private Long id;
    private String name;
    private long value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
