package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads whether a certificate must be paid for (urlCheckPrice), with a GET, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class ValidatePriceHandler extends BaseHandler {

	public ValidatePriceHandler(double code, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlCheckPrice;

		Map<String, String> map = sessionMap();
		map.put("code", code + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
