/*
 * Offers two ways to ask the same list endpoint: by account and signer with a sort code, or by one
 * document ID. Each constructor fills the session map and schedules its own GET.
 */
package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads a page of documents (urlGetTypeDocList), with a GET, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class GetDocListHandler extends BaseHandler {

	public GetDocListHandler(String accountId, String ts_signerId, int strPage, int strPageSize, int strSorts, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetTypeDocList;

		Map<String, String> map = sessionMap();
		map.put("accountId", accountId);
		map.put("ts_signerId", ts_signerId);
		// Integer paging values become decimal strings, so strPage 2 and strPageSize 20 go out as
		// "2" and "20".
		map.put("strPage", strPage + "");
		map.put("strPageSize", strPageSize + "");
		map.put("strSorts", strSorts + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}

	/**
	 * Unlike the other constructor, this one sends no accountId, ts_signerId or strSorts, only
	 * dociId and the paging values.
	 */
	public GetDocListHandler(int dociId, int strPage, int strPageSize, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetTypeDocList;

		Map<String, String> map = sessionMap();
		map.put("dociId", dociId + "");
		map.put("strPage", strPage + "");
		map.put("strPageSize", strPageSize + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
