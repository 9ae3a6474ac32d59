package cn.talreno.network.handler.itsm;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the monitor (ITSM) server for the current interface version of this project with a GET, 100
 * ms after construction. A successful reply carries the version in "data".
 */
public class GetInterfaceVersionHandler extends BaseHandler {

	public GetInterfaceVersionHandler(TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getUrlGetInterfaceVersion();

		Map<String, String> map = new HashMap<String, String>();
		map.put("project_id", NetApplication.getInstance().getProjectId());
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
