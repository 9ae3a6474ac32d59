/*
 * Signs one document with a seal as a JSON post. The seal is placed either by keyword or at x/y
 * coordinates, as the sign type selects on the server. Both constructors lead to the second, which
 * fills the session map.
 */
package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Signs a document with a seal (urlSign), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class signDocumentHandler extends BaseHandler {

	/**
	 * This is the same request with signName left null, so a null value goes into the map under
	 * "signName".
	 */
	public signDocumentHandler(int dociId, String sealId, String keyword, int signType, float xpos, float ypos, TSealNetworkListener l) {
		this(dociId, sealId, keyword, null, signType, xpos, ypos, l);
	}

	public signDocumentHandler(int dociId, String sealId, String keyword, String signName, int signType, float xpos, float ypos, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSign;

		Map<String, String> map = sessionMap();
		map.put("dociId", dociId + "");
		map.put("sealId", sealId);
		map.put("keyword", keyword);
		map.put("signName", signName);
		map.put("signType", signType + "");
		// Coordinates go as Java float text, so 120.5f becomes "120.5" and 100f becomes "100.0".
		map.put("xpos", xpos + "");
		map.put("ypos", ypos + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
