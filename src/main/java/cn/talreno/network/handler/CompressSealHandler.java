package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has the seal at an address compressed to a size (urlCompressSeal), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class CompressSealHandler extends BaseHandler {

	public CompressSealHandler(String url, int compressionW, int compressionH, TSealNetworkListener l) {
		super(l);
		String path = NetApplication.getInstance().getAllUrlInfo().urlCompressSeal;

		Map<String, String> map = sessionMap();
		map.put("url", url);
		map.put("compressionW", compressionW + "");
		map.put("compressionH", compressionH + "");
		mRunnable = new HttpRunnable(this, path, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
