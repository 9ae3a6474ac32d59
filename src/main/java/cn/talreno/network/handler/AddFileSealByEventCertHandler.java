package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the signature image with the seal data and ink colour to be sealed under the event
 * certificate, as JSON, 100 ms after construction. A successful reply carries "sealData".
 */
public class AddFileSealByEventCertHandler extends BaseHandler {

	public AddFileSealByEventCertHandler(String token, String imageBase64, String sealData, String color, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAddFileSealByEventCert;

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("image", imageBase64);
		map.put("sealData", sealData);
		map.put("color", color);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
