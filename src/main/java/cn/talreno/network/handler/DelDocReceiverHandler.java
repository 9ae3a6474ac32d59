package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Removes a signer from a document (urlDeleteReceiverInfo), as JSON, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class DelDocReceiverHandler extends BaseHandler {

	public DelDocReceiverHandler(int dociId, String signerId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlDeleteReceiverInfo;

		Map<String, String> map = sessionMap();
		map.put("dociId", dociId + "");
		map.put("signerId", signerId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
