/*
 * Plain holder for one form row: title, hint text, current text, id, a showStart flag and a type
 * that is TEXT (0) or CHOOSE (1).
 */
package com.brivetec.carcrm.activity.control;

public class Item {
    private String title;
    private String hintTxt;
    private int type;//0 txt  1choose
    /**
     * MALE and FEMALE reuse the values of CHOOSE and TEXT, so an int alone does not say which pair
     * it belongs to.
     */
    public static int TEXT = 0;
    public static int CHOOSE = 1;
    public static int MALE = 1;
    public static int FEMALE = 0;

    public void setHintTxt(String hintTxt) {
        this.hintTxt = hintTxt;
    }

    public String getHintTxt() {
        return hintTxt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private String txt;
    private int id;
    /**
     * Defaults to false until setShowStart is called.
     */
    private boolean showStart = false;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isShowStart() {
        return showStart;
    }

    public void setShowStart(boolean showStart) {
        this.showStart = showStart;
    }
}
