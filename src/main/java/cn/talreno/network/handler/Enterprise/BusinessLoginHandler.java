package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Logs in to the business service with the token (urlBusinessLogin), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class BusinessLoginHandler extends BaseHandler {

	public BusinessLoginHandler(TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBusinessLogin;

		Map<String, String> map = sessionMap();
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
