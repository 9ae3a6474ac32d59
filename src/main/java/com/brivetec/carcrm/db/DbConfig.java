/*
 * Static database settings: DATABASE_VERSION feeds DBHelper, and getStorePassword ignores its
 * context and returns a fixed string.
 */
package com.brivetec.carcrm.db;

import android.content.Context;

public class DbConfig {
	public static String  DATABASE_NAME = "bolend.db";
	public static int  DATABASE_VERSION = 48;

	private DbConfig(){
		
	}
	
	public static String  getStorePassword(Context context){
		String key = "123456";// 原始密码
		return key;
	}
}
