/*
 * Serializable entry with a long id, a name, a created value held as a long and an int hasComment
 * flag.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class Daily implements Serializable {

    private long id;
    private String dailyName;
    /**
     * created is a plain long; nothing here states its unit or converts it to a date.
     */
    private long created;
    /**
     * An int, not a boolean, so it reads 0 when unset.
     */
    private int hasComment;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDailyName() {
        return dailyName;
    }

    public void setDailyName(String dailyName) {
        this.dailyName = dailyName;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getHasComment() {
        return hasComment;
    }

    public void setHasComment(int hasComment) {
        this.hasComment = hasComment;
    }
}
