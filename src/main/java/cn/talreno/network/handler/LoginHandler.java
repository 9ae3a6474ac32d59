/*
 * Sends a login request built from the project credentials and the caller's arguments. There is no
 * handleMessage override, so BaseHandler turns the reply into onComplete or onError.
 */
package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

public class LoginHandler extends BaseHandler {

	public LoginHandler(final String phone,final String type, String loginType, String authType, Long expire, String os, double version, String wifilist, 
			String channel, TSealNetworkListener l) {
		super(l);
		final String url = NetApplication.getInstance().getAllUrlInfo().urlLogin;
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("project_id", NetApplication.getInstance().getProjectId());
		map.put("project_secret", NetApplication.getInstance().getProjectSecret());
		map.put("username", phone);
		map.put("userpwd", type);
		map.put("response_type", "post");
		map.put("authType", authType);
		map.put("loginType", loginType);
		// expire is sent only when present and positive; null or 0 leaves the key out.
		if(expire != null && expire > 0)
			map.put("expire", expire + "");
		map.put("redirect_uri", "http://wwww.www.www");
		// Numbers are sent as strings, e.g. version 2.1 becomes "2.1".
		map.put("version", version + "");
		map.put("os", os);
		map.put("wifilist", wifilist);
		map.put("channel", channel);

			// Posted as MSG_HTTPS_POST_MAP after 100 ms.
			mRunnable = new HttpRunnable(this, url, map,
					MSG_HTTPS_POST_MAP);
			postDelayed(mRunnable, 100);
	}
}
