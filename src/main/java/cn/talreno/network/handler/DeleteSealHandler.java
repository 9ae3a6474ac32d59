package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Deletes a seal (urlDeleteSeal), as JSON, 100 ms after construction. The reply goes through
 * BaseHandler's errCode check.
 */
public class DeleteSealHandler extends BaseHandler {

	public DeleteSealHandler(int sealId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlDeleteSeal;

		Map<String, String> map = sessionMap();
		map.put("sealId", sealId + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
