package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Has a stored file converted to PDF (urlConvertDoc), as a form, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class Convert2PDFHandler extends BaseHandler {

	public Convert2PDFHandler(String filestr, String filename, String fileType, String currentSaveName, String loadurl, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlConvertDoc;

		Map<String, String> map = new HashMap<String, String>();
		map.put("filestr", filestr);
		map.put("filename", filename);
		map.put("fileType", fileType);
		map.put("currentSaveName", currentSaveName);
		map.put("loadurl", loadurl);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP);
		postDelayed(mRunnable, 100);
	}
}
