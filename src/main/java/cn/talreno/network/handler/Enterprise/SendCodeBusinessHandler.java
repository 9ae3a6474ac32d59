package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Has the business service send a code (urlBusinessSendVerifyCode), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check. The token goes along unless
 * withToken is false.
 */
public class SendCodeBusinessHandler extends BaseHandler {

	public SendCodeBusinessHandler(String param, int type, boolean withToken, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBusinessSendVerifyCode;

		Map<String, String> map = withToken ? sessionMap() : new HashMap<String, String>();
		map.put("param", param);
		map.put("type", type + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
