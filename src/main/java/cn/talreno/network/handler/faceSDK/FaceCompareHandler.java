/*
 * Posts a face comparison as JSON. It sends a live photo and a best frame, each with its type, and
 * the ID number and document id they belong to. The token comes from the caller, while the token
 * MD5 and device id are taken from NetApplication.
 */
package cn.talreno.network.handler.faceSDK;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Has face photos compared (urlLinkFaceCompare), as JSON, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class FaceCompareHandler extends BaseHandler {

	public FaceCompareHandler(String sdkId, String photoBase64Data, String photoBase64Data_type, String voideName, String token, String bestImage0, String bestImage0_type, String beidentityNum, int docId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlLinkFaceCompare;

		// This is a plain HashMap, not sessionMap(), so only the fields put below are sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("md5", NetApplication.getInstance().getTokenMD5());
		map.put("equipId", NetApplication.getInstance().getDeviceUuid());
		map.put("sdkId", sdkId);
		map.put("photoBase64Data", photoBase64Data);
		map.put("photoBase64Data_type", photoBase64Data_type);
		map.put("voideName", voideName);
		map.put("token", token);
		map.put("bestImage0", bestImage0);
		map.put("bestImage0_type", bestImage0_type);
		map.put("beidentityNum", beidentityNum);
		// The document id is sent as its decimal text, so 42 becomes "42".
		map.put("docId", docId + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
