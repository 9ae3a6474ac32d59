package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Saves a seal made from a template (urlAutoCreateTempSeal), as JSON, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class AutoCreateTempSealHandler extends BaseHandler {

	public AutoCreateTempSealHandler(String sealdata, String sealtype, int appId, String openId, String loginName, int compressionW, int compressionH, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAutoCreateTempSeal;

		Map<String, String> map = sessionMap();
		map.put("sealdata", sealdata);
		map.put("sealtype", sealtype);
		map.put("appId", appId + "");
		map.put("openId", openId);
		map.put("loginName", loginName);
		map.put("compressionW", compressionW + "");
		map.put("compressionH", compressionH + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
