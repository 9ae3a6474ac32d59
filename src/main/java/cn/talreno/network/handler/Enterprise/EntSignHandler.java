/*
 * Gathers the signing inputs into the session map inside the constructor, then schedules one
 * HttpRunnable that is given this handler, the map and the JSON-post message code.
 */
package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

import org.json.JSONArray;

/**
 * Signs an enterprise document (urlEntSign), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class EntSignHandler extends BaseHandler {

	public EntSignHandler(JSONArray pkcsData, String docId, String signCode, String Signature, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlEntSign;

		Map<String, String> map = sessionMap();
		// The JSON array is sent as its string form, and a null array puts a null value under
		// pkcsData instead of throwing.
		map.put("pkcsData", pkcsData == null ? null : pkcsData.toString());
		map.put("docId", docId);
		map.put("signCode", signCode);
		map.put("Signature", Signature);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
