package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Saves a seal of the account (urlSaveAccountSeal), as JSON, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class AddSealHandler extends BaseHandler {

	public AddSealHandler(String sealData, int width, int height, int sealType, TSealNetworkListener l) {
		this(sealData, width, height, sealType + "", l);
	}

	public AddSealHandler(String sealData, int width, int height, String sealType, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSaveAccountSeal;

		Map<String, String> map = sessionMap();
		map.put("sealData", sealData);
		map.put("width", width + "");
		map.put("height", height + "");
		map.put("sealType", sealType);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
