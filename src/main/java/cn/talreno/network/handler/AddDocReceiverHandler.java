package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Adds a signer to a document at a position (urlSaveReceiverInfo), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class AddDocReceiverHandler extends BaseHandler {

	public AddDocReceiverHandler(int dociId, String signerId, int posX, int posY, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSaveReceiverInfo;

		Map<String, String> map = sessionMap();
		map.put("dociId", dociId + "");
		map.put("signerId", signerId);
		map.put("posX", posX + "");
		map.put("posY", posY + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
