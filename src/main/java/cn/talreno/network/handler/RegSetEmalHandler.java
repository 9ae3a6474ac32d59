package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has an activation email sent with the account and password (urlSendRegEmail), as JSON, 100 ms
 * after construction. The reply goes through BaseHandler's errCode check.
 */
public class RegSetEmalHandler extends BaseHandler {

	public RegSetEmalHandler(String account, String upwd, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSendRegEmail;

		Map<String, String> map = sessionMap();
		map.put("account", account);
		map.put("upwd", upwd);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
