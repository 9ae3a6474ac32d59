/*
 * Serializable log entry: message text, its time as a string, user and flow names.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 操作日志
 */

public class OrderInfoMessage implements Serializable {
    public String message;
    public String messageTime;
    public String userName;
    public String flowName;
}
