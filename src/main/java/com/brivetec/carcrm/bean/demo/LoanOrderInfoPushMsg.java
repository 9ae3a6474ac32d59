/*
 * Public-field push message carrying an app code, a title and content.
 */
package com.brivetec.carcrm.bean.demo;

import java.io.Serializable;

public class LoanOrderInfoPushMsg implements Serializable {

    public String appCode;
    public String content;
    public String title;
}
