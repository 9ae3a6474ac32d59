package cn.talreno.network.handler.JunYuFace;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has JunYu compare two face photos (urlJunYuFaceCompare), as JSON, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class JunYuFaceCompareHandler extends BaseHandler {

	public JunYuFaceCompareHandler(String accid, String photoBase64Data, String photoBase64Data_type, String bestImage0, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlJunYuFaceCompare;

		Map<String, String> map = sessionMap();
		map.put("accid", accid);
		map.put("photoBase64Data", photoBase64Data);
		map.put("photoBase64Data_type", photoBase64Data_type);
		map.put("bestImage0", bestImage0);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
