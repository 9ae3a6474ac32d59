package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the user logged in to the business service (urlBusinessLogin), with a GET, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class BusinessGetUserInfoHandler extends BaseHandler {

	public BusinessGetUserInfoHandler(TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBusinessLogin;

		Map<String, String> map = sessionMap();
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
