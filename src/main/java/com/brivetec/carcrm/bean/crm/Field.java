/*
 * Serializable triple of a label with its before and after text; OpRecorder keeps a list of these
 * in its fields. Each part may be null, and nothing here compares before with after.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class Field implements Serializable {

    private String label;
    private String before;
    private String after;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }
}
