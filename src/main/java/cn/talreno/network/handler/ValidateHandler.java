package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Checks the signing password (urlCheckSignPasswd), as JSON, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class ValidateHandler extends BaseHandler {

	public ValidateHandler(String keyWords, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlCheckSignPasswd;

		Map<String, String> map = sessionMap();
		map.put("keyWords", keyWords);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
