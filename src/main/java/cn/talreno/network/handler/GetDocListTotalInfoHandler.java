package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the document counts (urlGetUnReadDocs), with a GET, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class GetDocListTotalInfoHandler extends BaseHandler {

	public GetDocListTotalInfoHandler(String sAccountID, String signerId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetUnReadDocs;

		Map<String, String> map = sessionMap();
		map.put("sAccountID", sAccountID);
		map.put("signerId", signerId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
