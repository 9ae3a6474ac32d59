package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Has a file converted to PDF (urlConvertDocNoOss), as a form, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class Convert2PDFForFileHandler extends BaseHandler {

	public Convert2PDFForFileHandler(String filepath, String docTitle, String type, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlConvertDocNoOss;

		Map<String, String> map = new HashMap<String, String>();
		map.put("filepath", filepath);
		map.put("docTitle", docTitle);
		map.put("type", type);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP);
		postDelayed(mRunnable, 100);
	}
}
