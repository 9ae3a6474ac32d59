/*
 * Serializable id and name pair; the id is a boxed Long that stays null until set.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class Market implements Serializable {

    private Long id;
    private String name;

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
}
