/*
 * Plain title and value string pair; it is not Serializable, unlike most of its neighbours, so it
 * cannot go into an Intent extra as a Serializable.
 */
package com.brivetec.carcrm.bean.crm;

public class BannerListItem {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
