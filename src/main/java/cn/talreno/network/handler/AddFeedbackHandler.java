package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Sends a user's feedback (urlAddFeedback), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class AddFeedbackHandler extends BaseHandler {

	public AddFeedbackHandler(String deviceInfo, String filePath, String city, String details, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAddFeedback;

		Map<String, String> map = sessionMap();
		map.put("deviceInfo", deviceInfo);
		map.put("filePath", filePath);
		map.put("city", city);
		map.put("details", details);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
