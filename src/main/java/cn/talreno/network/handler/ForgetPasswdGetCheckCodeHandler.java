package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has a code sent for a forgotten password (urlSendCodeEmail), as JSON, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class ForgetPasswdGetCheckCodeHandler extends BaseHandler {

	public ForgetPasswdGetCheckCodeHandler(String loginName, int codeType, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSendCodeEmail;

		Map<String, String> map = sessionMap();
		map.put("loginName", loginName);
		map.put("codeType", codeType + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
