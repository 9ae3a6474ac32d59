/*
 * Serializable description of one grid cell: title text, an icon reference, a title colour as a
 * string, an int tag and a url.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * One home grid entry; tag picks the screen it opens.
 */
public class HomeGrid implements Serializable {

    private String title;
    private String androidIcon;
    /**
     * Held as text; nothing here parses it into a colour.
     */
    private String titleColor;
    /**
     * An unset tag reads as 0.
     */
    private int tag;
    /**
     * May be null; nothing here links it to tag.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAndroidIcon() {
        return androidIcon;
    }

    public void setAndroidIcon(String androidIcon) {
        this.androidIcon = androidIcon;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
