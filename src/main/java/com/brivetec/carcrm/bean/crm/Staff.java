/*
 * Serializable staff record: Long id, token string, int title code, current position id, real name
 * and mobile.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * Logged-in staff; title 0 is a saler.
 */
public class Staff implements Serializable {

    private Long id;
    /**
     * Kept as plain text and travels with the object whenever it is serialized.
     */
    private String token;
    /**
     * An unset title reads as 0, which counts as a saler.
     */
    private int title;
    private Long currentPositionId;
    private String realName;
    private String mobile;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public Long getCurrentPositionId() {
        return currentPositionId;
    }

    public void setCurrentPositionId(Long currentPositionId) {
        this.currentPositionId = currentPositionId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
