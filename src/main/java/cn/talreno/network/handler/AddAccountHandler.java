package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Creates an account for a third party's user (urlCreateAccount), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class AddAccountHandler extends BaseHandler {

	public AddAccountHandler(String account_id, String name, String mobile, String position, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlCreateAccount;

		Map<String, String> map = sessionMap();
		map.put("account_id", account_id);
		map.put("name", name);
		map.put("mobile", mobile);
		map.put("position", position);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
