/*
 * Keeps app-wide values in static fields backed by one private SharedPreferences file, whose name
 * is held in sharedPreferences. Many getters load their field from preferences on the first read
 * only, then serve the cached copy. Their setters write to preferences first and then update the
 * field, so cache and storage stay in step. Other values, such as login status, captcha times and
 * the discover list, skip the cache and are read from preferences on every call. Every accessor
 * needs AppUtils.getContext() to return a usable context before it runs.
 */
package com.brivetec.carcrm.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.base.Config.Preferences;
import com.brivetec.carcrm.bean.AppVersion;
import com.brivetec.carcrm.bean.PageContent;

import java.util.UUID;

/**
 * Des:APP应用Global工具类，主要存取一部分常量
 */
public class Global {

	public static final int os = 0;// 安卓手机os = 0
	private static int preview = 1;
	/**
	 * Fallback returned by getLoalBanner when nothing is stored; it is public and not final, so it
	 * can be changed at runtime before that read.
	 */
	public static String defaultLocalBanner = "http://m.lender.example/";

	/**
	 * -1 means not loaded yet; getDevModel reloads while this is negative, and the stored default
	 * is 0, so after the first read it stays at 0 or above.
	 */
	private static int devModel = -1;

	/**
	 * Name of the preferences file used by every accessor; changing it leaves values written under
	 * the old name unreachable.
	 */
	private static String sharedPreferences = "config";
	private static String token;
	private static String userName;
	private static String servicePhone;
	private static String imei;
	private static String macAddress;
	/**
	 * Boxed so that null can mean not loaded yet, which a primitive boolean could not express.
	 */
	private static Boolean isFirst;
	private static String password;
	private static String loanMsgNum;// 贷款消息数
	private static float lastLoactionLng;
	private static float lastLoactionLat;
	private static long lastLoactionTime;
	private static String uuid;
	private static long userId;
	private static long lastLoginTime;
	private static String newVersion;
	private static AppVersion appNewVersion;
	private static int zhimaScoreMiniLimit = -1;

	private static String pushToken;

	/**
	 * A missing key yields "" rather than null, so once a cached field has been loaded it is
	 * non-null and the null checks in the getters never read it again.
	 */
	private static String getSharedPreString(String key) {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	private static void commitSharedPreString(String key, String value) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread; its boolean result is ignored, so a
		// failed write goes unnoticed while the in-memory field is still updated by the caller.
		editor.commit();
	}

	private static void commitSharedPreBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	private static boolean getSharedPreBoolean(String key) {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		// A missing key yields true, so getFirst is true on a fresh install and the keyboard
		// switch starts on.
		return sp.getBoolean(key, true);
	}

	/**
	 * 获取uuid
	 */
	public static String getUUID() {
		// Generated once per install and persisted, so the same value comes back after restarts;
		// only clearing the app data produces a new one.
		if (uuid == null) {
			uuid = getSharedPreString(Preferences.UUID);
			// Also covers a missing key, because getSharedPreString returns "" rather than null.
			if (TextUtils.isEmpty(uuid)) {
				uuid = java.util.UUID.randomUUID().toString();
				commitSharedPreString(Preferences.UUID, uuid);
			}
		}
		return uuid;
	}

	public static String getToken() {
		if (token == null)
			token = getSharedPreString(Preferences.TOKEN);
		return token;
	}

	public static void setToken(String mToken) {
		// Storage is written before the field, so a reader that sees the new field value can also
		// find it in preferences.
		commitSharedPreString(Preferences.TOKEN, mToken);
		token = mToken;
	}

	public static void setUserId(long mUserId) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putLong(Preferences.USERID, mUserId);
		editor.commit();
		userId = mUserId;
	}

	public static long getUserId() {
		// Zero or less counts as not loaded; since the stored default is 0, a user id that was
		// never set is read from preferences on every call.
		if (userId <= 0) {
			SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
			userId = sp.getLong(Preferences.USERID, 0);
		}
		return userId;
	}

	public static String getUserName() {
		if (userName == null)
			userName = getSharedPreString(Preferences.USERNAME);
		// Maps "" to null, so callers see null both when the name was never set and after
		// clearUserName.
		if (TextUtils.isEmpty(userName))
			return null;
		return userName;
	}

	public static void setUserName(String mUserName) {
		commitSharedPreString(Preferences.USERNAME, mUserName);
		userName = mUserName;
	}

	public static String getServicePhone(Context context) {
		if (servicePhone == null)
			servicePhone = getSharedPreString(Preferences.SERVICEPHONE);
		// Falls back to a fixed number when no service phone has been stored or it was stored
		// empty.
		if (TextUtils.isEmpty(servicePhone))
			return "4000-000-000";
		return servicePhone;
	}

	public static void setServicePhone(String mServicePhone) {
		commitSharedPreString(Preferences.SERVICEPHONE, mServicePhone);
		servicePhone = mServicePhone;
	}

	public static String getMacAddress() {
		// Filled from the current Wi-Fi connection info rather than from the MACADDRESS
		// preference, and read again on every call while it is still empty.
		if (TextUtils.isEmpty(macAddress)) {
			WifiManager wifiManager = (WifiManager) AppUtils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// If there is no connection info or its address is empty, the field is left unchanged
			// and may be returned as null.
			if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress()))
				macAddress = wifiInfo.getMacAddress();
		}
		return macAddress;
	}

	public static String getImei() {
		if (TextUtils.isEmpty(imei))
			imei = AppUtils.getImei();
		return imei;
	}

	public static void setMacAddress(String mMacAddress) {
		commitSharedPreString(Preferences.MACADDRESS, mMacAddress);
		macAddress = mMacAddress;
	}

	public static void setFirst() {
		// Only ever stores false; nothing here sets the flag back to true.
		commitSharedPreBoolean(Preferences.ISFIRST, false);
		isFirst = false;
	}

	public static boolean getFirst() {
		if (null == isFirst) {
			isFirst = getSharedPreBoolean(Preferences.ISFIRST);
		}
		return isFirst;
	}

	public static String getPassword() {
		if (password == null) {
			password = getSharedPreString(Preferences.PASSWORD);
		}
		return password;
	}

	public static void setPassword(String mPassword) {
		commitSharedPreString(Preferences.PASSWORD, mPassword);
		password = mPassword;
	}

	public static long getLastLoginTime() {
		// 0 doubles as the not-loaded marker, so an unset time is read from preferences again on
		// each call.
		if (lastLoginTime == 0) {
			SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
			lastLoginTime = sp.getLong(Preferences.LAST_LOGIN_TIME, 0);
		}
		return lastLoginTime;
	}

	public static void setLastLoginTime(long mLastLoginTime) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putLong(Preferences.LAST_LOGIN_TIME, mLastLoginTime);
		editor.commit();
		lastLoginTime = mLastLoginTime;
	}

	public static long getLastCaptchaTime(String key) {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		// Appending key gives each key its own timestamp; for example, key "a" is stored under
		// LAST_GETCAPTCHA_TIME + "a", and the result is 0 if none was saved.
		return sp.getLong(Preferences.LAST_GETCAPTCHA_TIME + key, 0);
	}

	public static void setLastCaptchaTime(long mLastCaptchaTime, String key) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putLong(Preferences.LAST_GETCAPTCHA_TIME + key, mLastCaptchaTime);
		editor.commit();
	}

	/**
	 * Durations in milliseconds: captchaTime and oneMinuteTime are 60000 (60 s), and oneHourTime
	 * is 60000 × 60 = 3,600,000.
	 */
	public static long captchaTime = 60000;
	public static long oneMinuteTime = 60000;
	/**
	 * Computed once at class initialisation, so later assignments to oneMinuteTime do not change
	 * it.
	 */
	public static long oneHourTime = oneMinuteTime * 60;

	public static void setloanMsgNum(String number) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString(Preferences.LOANMSGNUM, number);
		editor.commit();
		loanMsgNum = number;
	}

	public static void clearLoanMsgNum() {
		// setloanMsgNum("") then stores "" in the field, so after clearing it holds "" rather than
		// null.
		loanMsgNum = null;
		setloanMsgNum("");
	}

	public static int getDevModel() {
		if (devModel < 0) {
			SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
			devModel = sp.getInt(Preferences.DEVMODEL, 0);
		}
		return devModel;
	}

	public static void setLocalIp(String localIp) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString(Preferences.LOCALIP, localIp);
		editor.commit();
	}

	public static String getLocalIp() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		// Returns the loopback address when no IP has been stored.
		String ip = sp.getString(Preferences.LOCALIP, "127.0.0.1");
		return ip;
	}

	public static int getLoginStatus() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getInt(Preferences.LOGINSTATUS, 0);
	}

	public static void setLoginStatus(int loginStatus) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putInt(Preferences.LOGINSTATUS, loginStatus);
		editor.commit();
	}


	public static int getSecondLogin() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getInt(Preferences.SECONDLOGIN, 0);
	}

	public static void setSecondLogin(int secondLogin) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putInt(Preferences.SECONDLOGIN, secondLogin);
		editor.commit();
	}

	public static void setDevModel(int devModel) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putInt(Preferences.DEVMODEL, devModel);
		editor.commit();
		Global.devModel = devModel;
	}

	public static void clearPassword() {
		password = null;
		setPassword("");
	}

	static public void clearUserName() {
		userName = null;
		setUserName("");
	}

	public static void setPushToken(String token) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString(Preferences.PUSH_TOKEN, token);
		editor.commit();
		pushToken = token;
	}

	public static String getPushToken() {
		if (pushToken == null) {
			SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
			// Defaults to "", so once loaded the field is non-null and is not read again until
			// setPushToken replaces it.
			pushToken = sp.getString(Preferences.PUSH_TOKEN, "");
		}

		return pushToken;
	}

	public static void setLoginFlag(String tag) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		// The key is tag + "_flag" and the value is the tag itself; for example, tag "x" stores
		// "x" under "x_flag", so getLoginFlag returns the tag once it has been set and "" before
		// that.
		editor.putString(tag + "_flag", tag);
		editor.commit();
	}

	public static String getLoginFlag(String tag) {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString(tag + "_flag", "");
	}

	public static void setUcode(String ucode) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString(Preferences.UCODE, ucode);
		editor.commit();
	}

	public static String getUcode() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString(Preferences.UCODE, "");
	}


	public static void setDingDefaultValue(String value) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		// An empty or null value is stored as "0", and the getter also defaults to "0", so readers
		// always get a non-empty string.
		editor.putString(Preferences.DING_DEFAULT_VALUE, TextUtils.isEmpty(value) ? "0" : value);
		editor.commit();
	}

	public static String getDingDefaultValue() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString(Preferences.DING_DEFAULT_VALUE, "0");
	}

	public static void setMONTHDefaultValue(String value) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString(Preferences.MONT_DEFAULT_VALUE, TextUtils.isEmpty(value) ? "0" : value);
		editor.commit();
	}

	public static String getMONTHDefaultValue() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString(Preferences.MONT_DEFAULT_VALUE, "0");
	}

	public static void setLauncherBundleTime(long time) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putLong(Preferences.LauncherBundle_TIME, time);
		editor.commit();
	}

	public static long getLauncherBundleTime() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getLong(Preferences.LauncherBundle_TIME, 0);
	}

	public static void setDiscoverItemList(String discoverItemList) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString(Preferences.DISCOVER_LIST, discoverItemList);
		editor.commit();
	}

	public static String getDiscoverItemList() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString(Preferences.DISCOVER_LIST, "");
	}

	public static void setDiscoverItemListTime(long time) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putLong(Preferences.DISCOVER_LIST_TIME, time);
		editor.commit();
	}

	public static long getDiscoverItemListTime() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getLong(Preferences.DISCOVER_LIST_TIME, 0);
	}

	public static void setMqttState(int status) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putInt(Preferences.MQTT_STATE, status);
		editor.commit();
	}

	public static int getMqttState() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getInt(Preferences.MQTT_STATE, 0);
	}

	public static void setNotifyTime(String time) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		// Uses the string as both key and value, so the preferences act as a set of recorded
		// strings; getNotifyTime returns the string once it has been recorded, and null before
		// that.
		editor.putString(time, time);
		editor.commit();
	}

	public static String getNotifyTime(String time) {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString(time, null);
	}


	public static void setNetFlag(String mNetFlag) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString("netFlag", mNetFlag);
		editor.commit();
	}

	public static String getNetFlag() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		// Falls back to "2" when no flag has been stored.
		return sp.getString("netFlag", "2");
	}


	public static void setLocalApi(String localApi) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString("localApi", localApi);
		editor.commit();
	}

	public static String getLoalApi() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		// Falls back to a fixed local-network address when no API address has been stored.
		return sp.getString("localApi", "http://172.28.17.22:8088");
	}

	public static void setDaySignDate(String date) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString("day_sign_date", date);
		// apply writes to disk asynchronously, unlike the commit used elsewhere; the in-memory
		// preferences still update at once, so getDaySignDate sees the new date straight away.
		editor.apply();
	}

	public static String getDaySignDate() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString("day_sign_date", "");
	}

	public static void setLocalBanner(String localBanner) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString("localBanner", localBanner);
		editor.commit();
	}

	public static String getLoalBanner() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString("localBanner", defaultLocalBanner);
	}

	public static void setKeyboardSwitch(boolean isOpen) {
		// Stored under the PageContent.keyboard key; through getSharedPreBoolean the switch reads
		// as true until it is set.
		commitSharedPreBoolean(PageContent.keyboard, isOpen);
	}

	public static boolean getKeyboardSwitch() {
		return getSharedPreBoolean(PageContent.keyboard);
	}

	public static AppVersion getNewVersion() {
		// Only the JSON string is cached; appNewVersion is rebuilt on every call, so each call
		// parses again and returns a fresh object.
		if (newVersion == null) {
			newVersion = getSharedPreString(Preferences.NEWVERSION);
		}
		if (TextUtils.isEmpty(newVersion)) {
			// An empty or missing string yields null, meaning no pending new version.
			appNewVersion = null;
		} else {
			appNewVersion = JsonUtils.fromJson(newVersion, AppVersion.class);
		}
		return appNewVersion;
	}

	public static void setNewVersionInfo(String newVersionInfo) {
		commitSharedPreString(Preferences.NEWVERSION, newVersionInfo);
		newVersion = newVersionInfo;
		// Resets the parsed object; the next getNewVersion call parses newVersionInfo.
		appNewVersion = null;
	}

	public static void setLatitude(String latitude) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		// Coordinates are stored as strings, and the getters return "" when none have been saved.
		editor.putString("latitude", latitude);
		editor.commit();
	}

	public static String getLatitude() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString("latitude", "");
	}

	public static void setLongitude(String longtiude) {
		SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
		editor.putString("longitude", longtiude);
		editor.commit();
	}

	public static String getLongitude() {
		SharedPreferences sp = AppUtils.getContext().getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
		return sp.getString("longitude", "");
	}
}
