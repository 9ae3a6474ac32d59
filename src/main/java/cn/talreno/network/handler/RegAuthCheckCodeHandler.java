package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks a registration code (urlCheckCode), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check. The token goes along unless withToken is false.
 */
public class RegAuthCheckCodeHandler extends BaseHandler {

	public RegAuthCheckCodeHandler(String checkCode, String account, String ts_Account, TSealNetworkListener l) {
		this(checkCode, account, ts_Account, true, l);
	}

	public RegAuthCheckCodeHandler(String checkCode, String account, String ts_Account, boolean withToken, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlCheckCode;

		Map<String, String> map = withToken ? sessionMap() : new HashMap<String, String>();
		map.put("checkCode", checkCode);
		map.put("account", account);
		map.put("ts_Account", ts_Account);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
