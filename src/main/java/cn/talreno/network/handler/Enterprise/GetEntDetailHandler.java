package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads an enterprise (urlGetEntList), with a GET, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class GetEntDetailHandler extends BaseHandler {

	public GetEntDetailHandler(String entId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetEntList;

		Map<String, String> map = sessionMap();
		map.put("entId", entId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
