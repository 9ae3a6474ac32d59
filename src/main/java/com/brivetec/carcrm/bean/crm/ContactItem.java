/*
 * Serializable contact row holding name, mobile, title and remark, a coded gender and priority
 * each beside a display string, and two flags for allowed actions. It only stores values.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class ContactItem implements Serializable {

    /**
     * Boxed Long, null until set, unlike the primitive ints and flags below.
     */
    private Long id;
    private String name;
    private String mobile;
    private String title;
    private String remark;
    /**
     * gender and priority are ints that read 0 when unset; their text forms in genderStr and
     * priorityStr are set separately, so nothing here keeps each pair in step.
     */
    private int gender;
    private String genderStr;
    private int priority;
    private String priorityStr;
    /**
     * editable and deletable default to false when never set.
     */
    private boolean editable;
    private boolean deletable;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getPriorityStr() {
        return priorityStr;
    }

    public void setPriorityStr(String priorityStr) {
        this.priorityStr = priorityStr;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
}
