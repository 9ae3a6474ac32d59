package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Updates a message-centre alert (urlSetAlert), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class SetAlertHandler extends BaseHandler {

	public SetAlertHandler(int type, int status, int id, int pageSize, String page, String obj, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSetAlert;

		Map<String, String> map = sessionMap();
		map.put("type", type + "");
		map.put("status", status + "");
		map.put("id", id + "");
		map.put("pageSize", pageSize + "");
		map.put("page", page);
		map.put("obj", obj);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
