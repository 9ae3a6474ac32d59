package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Sets the password of a registering account (urlUpdatePasswd), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class SetPasswordHandler extends BaseHandler {

	public SetPasswordHandler(String account, String upwd, String smsCode, String smsType, String name, int serviceStatus, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlUpdatePasswd;

		Map<String, String> map = sessionMap();
		map.put("account", account);
		map.put("upwd", upwd);
		map.put("smsCode", smsCode);
		map.put("smsType", smsType);
		map.put("name", name);
		map.put("serviceStatus", serviceStatus + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
