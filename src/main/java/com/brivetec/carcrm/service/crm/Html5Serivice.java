/*
 * Opens the app's HTML5 screen, either at a server page or at a URL the caller gives. Fixed pages
 * are reached by appending a hash route to Config.Server.getBaseUrl() and calling
 * UIHelper.gotoHtml5Activity. The URL-taking methods instead put a "url" extra, and in some cases
 * a "flag", into a map and start Html5Activity through UIHelper, some of them for a result.
 */
package com.brivetec.carcrm.service.crm;

import android.app.Activity;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.activity.Html5Activity;
import com.brivetec.carcrm.base.Config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Html5Serivice {

	public static void goDailyDetail(Activity act, long id) {
		// The id is appended in decimal, e.g. id 42 gives the base URL followed by
		// /#daily-report?id=42.
		UIHelper.gotoHtml5Activity(act,Config.Server.getBaseUrl() + "/#daily-report?id="+ id);
	}

	public static void goDealerStatic(Activity act) {
		UIHelper.gotoHtml5Activity(act,Config.Server.getBaseUrl() + "/#store-stat");
	}

	public static void goVisitStatic(Activity act) {
		UIHelper.gotoHtml5Activity(act,Config.Server.getBaseUrl() + "/#visit-stat");
	}

	public static void goRanking(Activity act) {
		UIHelper.gotoHtml5Activity(act,Config.Server.getBaseUrl() + "/#ranking");
	}

	public static void goCounter(Activity act) {
		UIHelper.gotoHtml5Activity(act,Config.Server.getBaseUrl() + "/#counter");
	}

	public static void goHelper(Activity act) {
		UIHelper.gotoHtml5Activity(act,Config.Server.getBaseUrl() + "/#helper-center");
	}

	public static void goCHe(Activity act, String url) {
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("url", url);
		// flag is stored as the boxed Integer 1, while goH5Location stores a String under the same
		// key.
		map.put("flag", 1);
		UIHelper.gotoActivity(act, Html5Activity.class, map);
	}

	public static void goH5Location(Activity act, String url) {
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("url", url);
		map.put("flag", "location");
		UIHelper.gotoActivity(act, Html5Activity.class, map);
	}

	public static void goH5Activity(Activity act, String url, int requestCode) {
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("url", url);
		map.put("flag", 1);
		// Same extras as goCHe, but started through the for-result variant with the caller's
		// requestCode.
		UIHelper.gotoActivityForResult(act, Html5Activity.class, map, requestCode);

	}
	
	public static void goJuxili(Activity act, String appCode, String mobile){
		// appCode and mobile are appended as given, e.g. appCode A1 and mobile 123 give
		// /#authorize?appCode=A1&mobile=123 after the base URL.
		String url=Config.Server.getBaseUrl() + "/#authorize?appCode="+appCode+"&mobile="+mobile;
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("url", url);
		UIHelper.gotoActivityForResult(act, Html5Activity.class, map);
	}

	public static void goJuxili(Activity act, String url){
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("url", url);
		// Unlike goH5Activity, this passes no flag extra and no request code.
		UIHelper.gotoActivityForResult(act, Html5Activity.class, map);
	} 
}
