/*
 * Public-field holder for a banner: unread-message flag, day and order progress kept as strings
 * with float percentages, month, announcement and achievement link.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class Banner implements Serializable {
    public boolean hasUnReadMsg;
    public String presentDay;//当前第几天
    public String totalDay;//总天数
    public float dayPercent;
    public String month;//月份
    public String announcement;
    public String presentOrderCount;//当前订单量
    public String kpiOrderCount;//kpi目标
    public float orderPercent;
    public String achievementUrl;//业绩详情url
}
