package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the image of a PDF page (urlGetPdfPage), with a GET, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class GetPdfPageImageHandler extends BaseHandler {

	public GetPdfPageImageHandler(int pageNo, String pageSize, String filepath, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetPdfPage;

		Map<String, String> map = sessionMap();
		map.put("pageNo", pageNo + "");
		map.put("pageSize", pageSize);
		map.put("filepath", filepath);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
