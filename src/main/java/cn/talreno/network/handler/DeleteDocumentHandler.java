package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Deletes a document (urlDeleteDoc), as JSON, 100 ms after construction. The reply goes through
 * BaseHandler's errCode check.
 */
public class DeleteDocumentHandler extends BaseHandler {

	public DeleteDocumentHandler(int strDocId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlDeleteDoc;

		Map<String, String> map = sessionMap();
		map.put("strDocId", strDocId + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
