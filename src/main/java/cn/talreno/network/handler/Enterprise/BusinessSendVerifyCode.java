package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has the business service send a verify code (urlBusinessSendVerifyCode), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class BusinessSendVerifyCode extends BaseHandler {

	public BusinessSendVerifyCode(String param, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBusinessSendVerifyCode;

		Map<String, String> map = sessionMap();
		map.put("param", param);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
