/*
 * Wraps one private SharedPreferences file in static get and put helpers for strings, longs, ints,
 * floats and booleans. Each helper goes through getSharedPreferences, which caches the instance.
 * Each get returns the caller's default when the key is absent.
 */
package com.renbera.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	
	/**
	 * 红点显示
	 */
	public static final String MYDING_REINVEST_RED_POINT="MYDING_REINVEST_RED_POINT";
	
	/**
	 * 用户最近一次登录手机号
	 */
	public static final String LAST_LOGIN_MOBILE="LAST_LOGIN_MOBILE";
	
	/**
	 * 开机广告图获取链接
	 */
	public static final String WELCOME_AD_IMG_URL="WELCOME_AD_IMG_URL";

	/**
	 * Cached after the first call, so the Context passed later is not used to open the file again.
	 */
	private static SharedPreferences preferences;
	/**
	 * Synchronized so that two threads making the first call at once still create and store one
	 * instance.
	 */
	private static synchronized SharedPreferences getSharedPreferences(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences("mianqian_bt", Context.MODE_PRIVATE);
		}
		return preferences;
	}
	
	
	public static void putStringValueByKey(Context context, String key, String value) {
		try {
			// commit writes synchronously and blocks until the value is saved. Any exception is
			// printed and not rethrown.
			getSharedPreferences(context).edit().putString(key, value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getStringFromSharedPreference(Context context, String key, String defautValue) {
		SharedPreferences preferences = getSharedPreferences(context);
		if (preferences!=null) {
			return preferences.getString(key, defautValue);
		}
		return defautValue;
	}
	
	public static void putLongValueByKey(Context context, String key, long value) {
		try {
			getSharedPreferences(context).edit().putLong(key, value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static long getLongFromSharedPreference(Context context, String key, long defautValue) {
		SharedPreferences preferences = getSharedPreferences(context);
		if (preferences!=null) {
			return preferences.getLong(key, defautValue);
		}
		return defautValue;
	}
	
	
	/**
	 * Unlike the string and long setters, this has no try/catch, so an exception reaches the
	 * caller.
	 */
	public static void putIntValueByKey(Context context, String key, int value) {
		getSharedPreferences(context).edit().putInt(key, value).commit();
	}
	public static int getIntValueByKey(Context context, String key, int defaultVlue) {
		SharedPreferences preferences = getSharedPreferences(context);
		if (preferences != null) {
			return preferences.getInt(key, defaultVlue);
		}
		return defaultVlue;
	}
	
	public static void putFloatValueByKey(Context context, String key, float value) {
		getSharedPreferences(context).edit().putFloat(key, value).commit();
	}
	
	/**
	 * The default is taken as an int and widened to float, so a fractional default cannot be
	 * given.
	 */
	public static float getFloatValueByKey(Context context, String key, int defaultVlue) {
		SharedPreferences preferences = getSharedPreferences(context);
		if (preferences != null) {
			return preferences.getFloat(key, defaultVlue);
		}
		return defaultVlue;
	}
	
	
	public static void putBooleanByKey(Context context, String key, boolean value) {
		getSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
	public static boolean getBooleanByKey(Context context, String key, boolean defaultVlue) {
		SharedPreferences preferences = getSharedPreferences(context);
		if (preferences != null) {
			return preferences.getBoolean(key, defaultVlue);
		}
		return defaultVlue;
	}
}
