package cn.talreno.network.handler.JunYuFace;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has JunYu read an ID-card picture (urlJunYuFaceOcr), as JSON, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class JunYuFaceOcrHandler extends BaseHandler {

	public JunYuFaceOcrHandler(String accid, String imgBase64, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlJunYuFaceOcr;

		Map<String, String> map = sessionMap();
		map.put("accid", accid);
		map.put("imgBase64", imgBase64);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
