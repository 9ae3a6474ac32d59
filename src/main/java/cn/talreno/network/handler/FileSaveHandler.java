package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Saves a file record (urlFileSave), as JSON, 100 ms after construction. The reply goes through
 * BaseHandler's errCode check.
 */
public class FileSaveHandler extends BaseHandler {

	public FileSaveHandler(String json, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlFileSave;

		Map<String, String> map = sessionMap();
		map.put("json", json);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
