package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads another user's info by ID number (urlGetTaUserInfo), with a GET, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class GetUserInfoTAHandler extends BaseHandler {

	public GetUserInfoTAHandler(String ID, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetTaUserInfo;

		Map<String, String> map = sessionMap();
		map.put("ID", ID);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
