package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Makes a seal the default (urlUpdateDefaultSeal), as JSON, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class SetDefaultSealHandler extends BaseHandler {

	public SetDefaultSealHandler(int sealId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlUpdateDefaultSeal;

		Map<String, String> map = sessionMap();
		map.put("sealId", sealId + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
