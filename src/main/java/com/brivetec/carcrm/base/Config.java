/*
 * Static configuration: Server lazily builds and caches service base URLs, Preferences holds
 * preference key names, and the top-level getters pick keystore file names and passwords. Each
 * cached URL getter fills its static field on first use and returns that value afterwards, so a
 * change to Server.online or the dev model takes effect only once the field is cleared. reset()
 * clears BASEURL, IMGURL and mqttService; H5_URL and CMSURL are left as they are.
 */
package com.brivetec.carcrm.base;

import android.content.Context;

import com.brivetec.carcrm.bean.Signature;
import com.brivetec.carcrm.service.SystemService;

public class Config {

	private Config() {}
	
	/**
	 * Part of the ISFIRST key, so each value gives a distinct key, e.g. isFirst_1.
	 */
	public static int guide_version = 1;
	public static String packageName = "com.brivetec.carcrm";
	
	/**
	 * After this, the next getter call recomputes each cleared value from online and the dev
	 * model.
	 */
	public static void reset() {
		Server.BASEURL=null;
		Server.IMGURL=null;
		Server.mqttService=null;
	}
	
	public static class Server {
		
		private Server() {}
		
		public static String PASSPORT = "/passport";
		public static String RHINO = "/contact";
		public static String TRADE = "/trade";

		/**
		 * Each service URL is the base URL plus a path, e.g. getBaseUrl() + "/passport".
		 */
		public static String getPassportServer() {
			return getBaseUrl() + PASSPORT;
		}

		public static String getTradeServer(Context ctx) {
			return getBaseUrl() + TRADE;
		}

		public static String getRhinoServer(Context ctx) {
			return getBaseUrl() + RHINO;
		}

		public static String BASEURL;
		public static String getBaseUrl() {
			// Computed once and cached; later calls return the stored value until reset() sets it
			// back to null.
			if(BASEURL==null){
				// Fallback that stays in place when online is false and Global.getDevModel()
				// matches none of the cases 0 to 5.
				BASEURL="http://203.0.113.10:10000";
				// When online is true the dev model is not consulted at all.
				if (online) {
					BASEURL = "http://crmapp.carfinance.example";
				} else {
					switch (Global.getDevModel()) {
					case 0:
						BASEURL = "http://10.250.1.117:8186";
						break;
					case 1:
						BASEURL = "http://192.168.50.246:80";// 测试
						break;
					case 2:
						// Case 2 takes whatever Global.getLoalApi() returns, so the base URL comes
						// from stored settings rather than a fixed value.
						BASEURL = Global.getLoalApi();// 自定义
						break;
					case 3:
						BASEURL = "http://crmapp.carfinance.example";// 正式
						break;
					case 4:
						BASEURL = "http://192.168.50.246:8080";// 新测试
						break;
					case 5:
						BASEURL = "http://203.0.113.20:20000";// 新测试
						break;
					}
				}
			}
			return BASEURL;
		}

		public static String H5_URL;
		public static String getBaseH5Url() {
			if(H5_URL==null){
				H5_URL = "https://stg.api.carfinance.example";
			}
			return H5_URL;
		}

		public static String CMSURL;
		public static String getCMSUrl() {
			if(CMSURL==null){
				CMSURL = "http://s1.carfinance.example/cms/";// 默认先取线上
				// This local flag shadows the static Server.online, so the result here does not
				// depend on it; getShareBaseUrl and getImgBaseUrl do the same.
				boolean online = true;
				if (online) {
					CMSURL = "http://s1.carfinance.example/cms/";// 线上地址
				} else {
					CMSURL = "http://192.168.50.42/cms/";
				}
			}
			return CMSURL;
		}

		/**
		 * Returns newsId unchanged; resourceId does not affect the result.
		 */
		public static String getTitle(int resourceId, String newsId) {
			return newsId;
		}

		public static String getShareBaseUrl() {
			boolean online = true;
			if (online) {
				return "https://wwww.carfinance.example";
			} else {
				return "http://t2.carfinance.example";
			}
		}

		public static String IMGURL;
		public static String getImgBaseUrl() {
			if(IMGURL==null){
				IMGURL="http://img.carfinance.example";
				boolean online = true;
				if (online) {
					IMGURL = "http://img.carfinance.example";
				} else {
					IMGURL = "http://imgt.carfinance.example";
				}
			}
			return IMGURL;
		}

		public static boolean isAddPush = true;

		/**
		 * Cached MQTT endpoint; after reset() clears it, the next getMqttService() call restores
		 * the fixed default.
		 */
		public static String mqttService;
		public static String getMqttService() {
			if(mqttService==null){
				mqttService = "tcp://im.chatrelay.example:1886";
			}
			return mqttService;
		}

		/**
		 * Stores the new dev model and clears data; any exception from either is swallowed so the
		 * toast still shows. BASEURL is not cleared here, so the new model applies only once
		 * reset() runs or the field is otherwise null.
		 */
		public static void updateDevModel(MyActivity ctx, int flag){
			try{
				Global.setDevModel(flag);
				SystemService.clearData(false);
			}catch(Exception e){}
			if(ctx!=null) {
				ctx.showToastMsg("重新登录");
			}
		}

		/**
		 * Defaults to false; getBaseUrl and the keystore getters branch on it.
		 */
		public static boolean online;
	}

	public static class Preferences {
		
		private Preferences() {}
		
		public final static String RESERVED_PREFERENCE_DEVICE = "RESERVED_PREFERENCE_DEVICE";
		public static String RegisterConfig = "RegisterConfig";

		/**
		 * Evaluated once when Preferences is initialized, so a later change to guide_version does
		 * not change this key.
		 */
		public static String ISFIRST = "isFirst_" + Config.guide_version;

		public static String LAST_GETCAPTCHA_TIME = "last_getcaptcha_time";
		public static String LAST_GETLOCATION_TIME = "last_getlocation_time";
		public static String DISCOVER_LIST = "discoverItemList_1";
		public static String DISCOVER_LIST_TIME = "discoverItemList_time";
		public static String LauncherBundle_TIME = "LauncherBundle_time";
		public static String DING_DEFAULT_VALUE = "ding_default_value";
		public static String MONT_DEFAULT_VALUE = "month_default_value";
		public static String ISDINGREMINDME = "isdingremindme";
		public static String ISMONTHREMINDME = "ismonthremindme";
		
		// 城市Id
		public static String currentPositionId = "currentPosition";
		
		public static String LAST_GET_LAT = "last_getlocation_lat";
		// 经度
		public static String LAST_GET_LNG = "last_getlocation_lng";
		public static String LAST_LOGIN_TIME = "last_login_time";

		public static String USERID = "userId";
		public static String USERNAME = "username";
		public static String PASSWORD = "password";
		public static String UUID = "uuid";
		public static String TOKEN = "token";
		public static String UCODE = "ucode";
		public static String SERVICEPHONE = "servicePhone";

		public static String DEVMODEL = "devModel";
		public static String NEWVERSION = "newVersion";
		public static String LOCALIP = "LocalIp";
		public static String ZHIMASCOREMINILIMIT = "zhimaScoreMiniLimit";

		public static String ISFIRST_DING_MY_YINDAO = "ISFIRST_DING_MY_YINDAO";
		public static String ISFIRST_DING_LIST_YINDAO = "ISFIRST_DING_LIST_YINDAO";
		public static String ISFIRST_DING_INFO = "ISFIRST_DING_INFO";
		public static String ISFIRST_YUE_INFO = "ISFIRST_YUE_INFO";
		public static String ISFIRST_HUO_INFO = "ISFIRST_HUO_INFO";
		public static String ISFIRST_MY_RIGHT_INVITE = "ISFIRST_MY_RIGHT_INVITE";

		public static String MACADDRESS = "macAddress";
		public static String LOGINSTATUS = "loginstatus";
		public static String SECONDLOGIN = "SecondLogin";
		public static String CHOICE_MODEL = "choice_model";
		public static String LOANMSGNUM = "loanMsgNum";
		public static String PUSH_TOKEN = "push_token";
		public static String MQTT_STATE = "mqtt_state";

	}

	/**
	 * Both branches give the same file name, as in the getters below except
	 * getKeyStoreTrustPassword, so the result does not depend on Server.online.
	 */
	public static String getKeyStoreClientPath() {
		if (Server.online) {
			return "api_client.p12";
		} else {
			return "api_client.p12";
		}
	}

	public static String getMqttTrustKeyStoreClientPath() {
		if (Server.online) {
			return "im_client.bks";
		} else {
			return "im_client.bks";
		}
	}
	public static String getMqttKeyStoreClientPath() {
		if (Server.online) {
			return "im_client.p12";
		} else {
			return "im_client.p12";
		}
	}

	public static String getMqttKeyStorePassword() {
		if (Server.online) {
			return Signature.getMqttKeyStoreP();
		} else {
			return Signature.getMqttKeyStoreP();
		}
	}


	public static String getKeyStorePassword() {
		if (Server.online) {
			return Signature.getKeyStoreP();
		} else {
			return Signature.getKeyStoreP();
		}
	}

	public static String getKeyStoreTrustPath() {
		if (Server.online) {
			return "api_server.bks";
		} else {
			return "api_server.bks";
		}
	}

	/**
	 * Online gives the same password as getKeyStorePassword; offline gives a fixed string instead.
	 */
	public static String getKeyStoreTrustPassword() {
		if (Server.online) {
			return Signature.getKeyStoreP();
		} else {
			return "KEYSTORE_PASSWORD_PLACEHOLDER";
		}
	}
}
