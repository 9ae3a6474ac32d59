/*
 * Serializable record of one operation: when it happened, the staff name, and a list of Field
 * entries with before and after text.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OpRecorder implements Serializable {

    private Date opTime;
    private String staffName;
    private List<Field> fields;
    /**
     * Defaults to false and changes only through setExpand; none of the other fields affect it.
     */
    private boolean expand;

    public Date getOpTime() {
        return opTime;
    }

    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
