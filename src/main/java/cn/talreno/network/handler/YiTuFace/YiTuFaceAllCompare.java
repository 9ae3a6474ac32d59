/*
 * Sends one JSON post to the selfie-and-ID-number check. It carries a live photo and two best
 * frames, each with its type, plus two further images, a video name and a face-check flag. These
 * are added to the session fields from sessionMap().
 */
package cn.talreno.network.handler.YiTuFace;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has the face photos checked against the ID number (urlLinkFaceSelfieIdNumberVerfication), as
 * JSON, 100 ms after construction. The reply goes through BaseHandler's errCode check.
 */
public class YiTuFaceAllCompare extends BaseHandler {

	public YiTuFaceAllCompare(String accid, String photoBase64Data, String photoBase64Data_type, String voideName, String bestImage0, String bestImage0_type, String bestImage1, String bestImage1_type, String bestImage_benmingbi, String bestImage_benming, String faceCheck, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlLinkFaceSelfieIdNumberVerfication;

		// Each of the eleven parameters is put under its own name after the session fields.
		// Map.put means any same-named session key would be replaced.
		Map<String, String> map = sessionMap();
		map.put("accid", accid);
		map.put("photoBase64Data", photoBase64Data);
		map.put("photoBase64Data_type", photoBase64Data_type);
		map.put("voideName", voideName);
		map.put("bestImage0", bestImage0);
		map.put("bestImage0_type", bestImage0_type);
		map.put("bestImage1", bestImage1);
		map.put("bestImage1_type", bestImage1_type);
		map.put("bestImage_benmingbi", bestImage_benmingbi);
		map.put("bestImage_benming", bestImage_benming);
		map.put("faceCheck", faceCheck);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		// The 100 ms delay only schedules HttpRunnable on this handler's looper. The network call
		// itself runs on a thread that HttpRunnable starts.
		postDelayed(mRunnable, 100);
	}
}
