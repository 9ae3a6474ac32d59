/*
 * Builds a fresh map instead of using sessionMap, and adds the token and its MD5 from
 * NetApplication itself. It then posts the app and device fields as JSON through a scheduled
 * HttpRunnable.
 */
package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app and device (urlSaveApp), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class ReportAppInfoHandler extends BaseHandler {

	public ReportAppInfoHandler(String jsonStr, String appId, String equipId, int equipNumber, String securityToken, String equipInfo, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSaveApp;

		Map<String, String> map = new HashMap<String, String>();
		// The token and MD5 are read while the handler is constructed, so a token changed during
		// the 100 ms wait is not the one sent.
		map.put("token", NetApplication.getInstance().getToken());
		map.put("md5", NetApplication.getInstance().getTokenMD5());
		map.put("jsonStr", jsonStr);
		map.put("appId", appId);
		map.put("equipId", equipId);
		// equipNumber is the only integer here and goes out as its decimal string, so 3 is sent as
		// "3".
		map.put("equipNumber", equipNumber + "");
		map.put("securityToken", securityToken);
		map.put("equipInfo", equipInfo);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
