package cn.talreno.network.handler.itsm;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the monitor (ITSM) server for the interface addresses of this project, posting the device
 * and app details as a form 100 ms after construction. The reply goes through BaseHandler's errCode
 * check.
 */
public class GetAPIInfoHandler extends BaseHandler {

	public GetAPIInfoHandler(String equipId, String os, int version, String wifilist, String channel, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getUrlGetApiInfo();

		Map<String, String> map = new HashMap<String, String>();
		map.put("project_id", NetApplication.getInstance().getProjectId());
		map.put("id", equipId);
		map.put("os", os);
		map.put("version", version + "");
		map.put("wifilist", wifilist);
		map.put("channel", channel);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP);
		postDelayed(mRunnable, 100);
	}
}
