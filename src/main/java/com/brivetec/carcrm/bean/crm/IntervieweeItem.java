/*
 * Serializable pair of a name string and a Long contact id, reached only through getters and
 * setters.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 采访人
 */
public class IntervieweeItem implements Serializable {
    private String name;
    /**
     * Boxed Long, so it stays null until setContactId is called.
     */
    private Long contactId;

    public void setName(String name) {
        this.name = name;
    }


    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public Long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

}
