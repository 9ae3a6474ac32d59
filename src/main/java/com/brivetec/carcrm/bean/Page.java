package com.brivetec.carcrm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list. A page with fewer than limit rows is the last one.
 */
public class Page<T> implements Serializable {

    public static int limit = 10;

    private List<T> list;

    private boolean editable;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
