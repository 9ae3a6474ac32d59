package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Sets the signing password (urlUpdateSignPwd), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class SetSignPwdHandler extends BaseHandler {

	public SetSignPwdHandler(String upwd, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlUpdateSignPwd;

		Map<String, String> map = sessionMap();
		map.put("upwd", upwd);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
