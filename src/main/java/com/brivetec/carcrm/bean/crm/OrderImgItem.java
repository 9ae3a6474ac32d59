/*
 * Serializable holder of a single title string, null until set.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class OrderImgItem implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
