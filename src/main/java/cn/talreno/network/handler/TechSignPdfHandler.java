package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

import org.json.JSONArray;

/**
 * Signs a PDF through the tech API (urlTechSignPdf), as JSON, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class TechSignPdfHandler extends BaseHandler {

	public TechSignPdfHandler(String accountId, String strFilePath, String signatureType, String other, JSONArray arg1, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlTechSignPdf;

		Map<String, String> map = sessionMap();
		map.put("accountId", accountId);
		map.put("strFilePath", strFilePath);
		map.put("signatureType", signatureType);
		map.put("other", other);
		map.put("arg1", arg1 == null ? null : arg1.toString());
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
