package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads an enterprise document (urlGetEntDocList), with a GET, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class GetEntDocDetailHandler extends BaseHandler {

	public GetEntDocDetailHandler(String docId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetEntDocList;

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", NetApplication.getInstance().getToken());
		map.put("md5", NetApplication.getInstance().getTokenMD5());
		map.put("equipId", NetApplication.getInstance().getDeviceUuid());
		map.put("docId", docId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
