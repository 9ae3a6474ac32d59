package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has seal data compressed to a size (urlGetZipSealInfo), as JSON, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class CompressSealByBase64Handler extends BaseHandler {

	public CompressSealByBase64Handler(String sealData, int compressionW, int compressionH, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetZipSealInfo;

		Map<String, String> map = sessionMap();
		map.put("sealData", sealData);
		map.put("compressionW", compressionW + "");
		map.put("compressionH", compressionH + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
