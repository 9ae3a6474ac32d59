package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the status of an email (urlGetEmailCheckStatus), with a GET, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class GetSetEmailStatusHandler extends BaseHandler {

	public GetSetEmailStatusHandler(String email, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetEmailCheckStatus;

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", NetApplication.getInstance().getToken());
		map.put("md5", NetApplication.getInstance().getTokenMD5());
		map.put("equipId", NetApplication.getInstance().getDeviceUuid());
		map.put("email", email);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
