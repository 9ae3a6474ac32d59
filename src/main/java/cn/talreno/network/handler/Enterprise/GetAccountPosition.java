package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the account's position for a document (urlBusinessAccountPosition), with a GET, 100 ms
 * after construction. The reply goes through BaseHandler's errCode check.
 */
public class GetAccountPosition extends BaseHandler {

	public GetAccountPosition(String docId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBusinessAccountPosition;

		Map<String, String> map = sessionMap();
		map.put("docId", docId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
