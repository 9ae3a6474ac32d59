package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the status of an email (urlGetEmailCheckStatus), with a GET, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class GetSetEmailStatusHandler extends BaseHandler {

	public GetSetEmailStatusHandler(String email, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetEmailCheckStatus;

		Map<String, String> map = sessionMap();
		map.put("email", email);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
