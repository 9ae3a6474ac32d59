/*
 * Serializable daily summary of one staff member's commit amount and count, valid visits, signed
 * dealers and creation time.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DailyPrepare implements Serializable{
	public BigDecimal commitAmount;
	public Date created;
	public int signDealer;
	public String dailyName;
	public int validVisit;
	public int commitCount;
	public String staffName;
}
