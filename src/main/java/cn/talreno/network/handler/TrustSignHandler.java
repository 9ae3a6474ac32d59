package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Asks for trusted signing (urlTrustSign), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class TrustSignHandler extends BaseHandler {

	public TrustSignHandler(TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlTrustSign;

		Map<String, String> map = sessionMap();
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
