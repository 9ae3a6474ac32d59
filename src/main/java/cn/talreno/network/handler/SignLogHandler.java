package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the signing log of a document (urlGetOptlog), with a GET, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class SignLogHandler extends BaseHandler {

	public SignLogHandler(int docId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetOptlog;

		Map<String, String> map = sessionMap();
		map.put("docId", docId + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
