package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Adds a seal from a file through the tech API (urlTechAddFileSeal), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class TechAddFileSealHandler extends BaseHandler {

	public TechAddFileSealHandler(String url, String sealtype, String loginName, TSealNetworkListener l) {
		super(l);
		String path = NetApplication.getInstance().getAllUrlInfo().urlTechAddFileSeal;

		Map<String, String> map = sessionMap();
		map.put("url", url);
		map.put("sealtype", sealtype);
		map.put("loginName", loginName);
		mRunnable = new HttpRunnable(this, path, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
