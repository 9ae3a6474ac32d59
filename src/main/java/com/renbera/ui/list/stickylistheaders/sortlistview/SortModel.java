package com.renbera.ui.list.stickylistheaders.sortlistview;

import java.io.Serializable;

/**
 * One choice of the pinyin-sorted chooser: an id and the name shown and searched.
 */
public class SortModel implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
