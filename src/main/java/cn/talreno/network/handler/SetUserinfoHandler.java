package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Saves the user's info (urlUpdateUserInfo), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class SetUserinfoHandler extends BaseHandler {

	public SetUserinfoHandler(String uploadJsonStr, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlUpdateUserInfo;

		Map<String, String> map = sessionMap();
		map.put("uploadJsonStr", uploadJsonStr);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
