package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Asks for the logged-in account's info with the current token, as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class GetSelfUserInfoHandler extends BaseHandler {

	public GetSelfUserInfoHandler(TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetSelfUserInfo;

		Map<String, String> map = sessionMap();
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
