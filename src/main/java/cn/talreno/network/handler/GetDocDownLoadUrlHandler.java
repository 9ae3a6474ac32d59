package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the download details of a document (urlDocDownLoad), with a GET, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class GetDocDownLoadUrlHandler extends BaseHandler {

	public GetDocDownLoadUrlHandler(int docId, String accountId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlDocDownLoad;

		Map<String, String> map = sessionMap();
		map.put("docId", docId + "");
		map.put("accountId", accountId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
