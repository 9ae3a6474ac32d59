/*
 * Serializable pair of a status code held as a string and its message text; callers must compare
 * status as a string such as "1", not as a number.
 */
package com.brivetec.carcrm.bean;

import java.io.Serializable;

/**
 * Authorisation state: "0" not authorised, "1" authorised, "2" failed, "3" in progress.
 */
public class ResultStstus implements Serializable {

    private String status;
    private String statusMsg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
