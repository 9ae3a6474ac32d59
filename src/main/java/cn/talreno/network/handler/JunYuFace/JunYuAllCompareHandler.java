/*
 * Packs ten caller strings into the session map without any conversion and posts them as one JSON
 * request through a scheduled HttpRunnable.
 */
package cn.talreno.network.handler.JunYuFace;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has JunYu compare the face photos three ways (urlJunYuFaceAllCompare), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class JunYuAllCompareHandler extends BaseHandler {

	/**
	 * The photo and the first two best images each come as a pair of data and its type. None of
	 * the arguments is checked or converted here.
	 */
	public JunYuAllCompareHandler(String accid, String photoBase64Data, String photoBase64Data_type, String voideName, String bestImage0, String bestImage0_type, String bestImage1, String bestImage1_type, String bestImage_bent, String bestImage_benm, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlJunYuFaceAllCompare;

		Map<String, String> map = sessionMap();
		map.put("accid", accid);
		map.put("photoBase64Data", photoBase64Data);
		map.put("photoBase64Data_type", photoBase64Data_type);
		map.put("voideName", voideName);
		map.put("bestImage0", bestImage0);
		map.put("bestImage0_type", bestImage0_type);
		map.put("bestImage1", bestImage1);
		map.put("bestImage1_type", bestImage1_type);
		// bestImage_bent and bestImage_benm have no matching type fields, unlike the images above.
		map.put("bestImage_bent", bestImage_bent);
		map.put("bestImage_benm", bestImage_benm);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
