/*
 * Adds six file and signing fields to the session map and posts them as JSON through an
 * HttpRunnable scheduled from the constructor.
 */
package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Saves a signed file (urlSaveFile), as JSON, 100 ms after construction. The reply goes through
 * BaseHandler's errCode check.
 */
public class SaveFileHandler extends BaseHandler {

	public SaveFileHandler(String filename, int dociId, String signType, String signFlag, String isUseFrame, int xpos, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSaveFile;

		Map<String, String> map = sessionMap();
		map.put("filename", filename);
		// dociId and xpos are the only integers and become decimal strings, so dociId 15 and xpos
		// 120 go out as "15" and "120". The other four values are strings and go unchanged.
		map.put("dociId", dociId + "");
		map.put("signType", signType);
		map.put("signFlag", signFlag);
		map.put("isUseFrame", isUseFrame);
		map.put("xpos", xpos + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
