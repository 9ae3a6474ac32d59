/*
 * Serializable message with a Long id, title, content, a creation Date and an int read status.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.Date;

/**
 * status: 0 unread, 1 read.
 */
public class Message implements Serializable {

    private Long id;
    private String title;
    private String content;
    /**
     * java.util.Date is mutable and the getter hands out this same object, so changing it changes
     * this message.
     */
    private Date created;
    /**
     * An unset status reads as 0, which counts as unread.
     */
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
