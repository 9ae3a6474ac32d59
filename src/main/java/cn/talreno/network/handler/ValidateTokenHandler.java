package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Checks the token (urlValidateToken), as a form, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class ValidateTokenHandler extends BaseHandler {

	public ValidateTokenHandler(TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlValidateToken;

		Map<String, String> map = sessionMap();
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP);
		postDelayed(mRunnable, 100);
	}
}
