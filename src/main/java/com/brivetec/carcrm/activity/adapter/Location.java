/*
 * Holds one location entry: a name, a detail text and a flag, all set in the constructor and
 * changeable through plain getters and setters.
 */
package com.brivetec.carcrm.activity.adapter;

public class Location {

    /**
     * 地址名字
     */
    private String lName;
    /**
     * 更多信息
     */
    private String lNameDetails;

    /**
     * 是否定位
     */
    private boolean isTrue;

    /**
     * No value is checked, so null strings are stored as given.
     */
    public Location(String lName, String lNameDetails, boolean isTrue) {
        super();
        this.lName = lName;
        this.lNameDetails = lNameDetails;
        this.isTrue = isTrue;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getlNameDetails() {
        return lNameDetails;
    }

    public void setlNameDetails(String lNameDetails) {
        this.lNameDetails = lNameDetails;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

}
