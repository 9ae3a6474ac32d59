/*
 * Defines eleven int constants, 0 to 10, naming search fields for the daily, visit, order and
 * store screens; the class has no other members.
 */
package com.brivetec.carcrm.activity.control;

public class SearchDataConvert {

	public static final int DAILY_PERSON = 0; //销售/联系人
	public static final int DAILY_STATUS = 1; //状态
	public static final int VISIT_VISITOR = 2;  //签到人/联系人
	public static final int VISIT_DEALER = 3;
	public static final int ORDER_MARKET = 4;
	public static final int ORDER_PERSON = 5;
	public static final int ORDER_DEALERNAME = 6;
	public static final int ORDER_CURSTATUS = 7;
	
	public static final int STORE_MARKT = 8;
	public static final int STORE_CLAIM = 9;
	public static final int validateResul = 10;
}
