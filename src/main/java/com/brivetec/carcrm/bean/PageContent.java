/*
 * Persists one key-value string pair per row through ORMLite; the static names list the keys under
 * which screens store counters, flags and times.
 */
package com.brivetec.carcrm.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class PageContent implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -4867166580262021162L;

	/**
	 * key is the table id, so each key name maps to at most one stored row.
	 */
	@DatabaseField(id = true)
	private String key;

	@DatabaseField
	private String value;

	/**
	 * Values are kept as strings, so counts stored under these keys must be parsed by whoever
	 * reads them.
	 */
	public static String newRegister = "newRegister";//新用户注册数
	public static String register = "register"; //老用户注册数

	public static String phonebookCount = "phonebookCount"; //提交的手机通讯录数

	public static String tabMsg_0 = "tabMsg_0";//今天所有通知数
	public static String tabMsg_1 = "tabMsg_1";//昨天所有通知数
	public static String tabMsg_2 = "tabMsg_2";//所有审批数
	public static String tabMsg_3 = "tabMsg_3";//所有系统消息数

	public static String newFriendNum = "newFriendNum"; //新朋友数

	public static String keyboard = "keyboard";//键盘类型0新键盘 1老键盘

	// 某些优化提示信息是否已经被显示过
	public static String hasPayPassword = "hasPayPassword";// 优化提示是否已经被显示过,""或0为未显示过,"1"为已显示过
	public static String guide_x1="guide_x1";
	public static String guide_x2="guide_x2";
	public static String guide_x3="guide_x3";
	public static String guide_x4="guide_x4";
	public static String guide_x5="guide_x5";

	public static String msgUnreadCount = "msgUnreadCount";//消息未读数量

	//画手势时间
	public static String gestureTime="gestureTime";

	public static String bombTime = "bombTime";
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
