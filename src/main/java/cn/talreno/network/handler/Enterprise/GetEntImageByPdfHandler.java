package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Enterprise.EnumImageSize;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the page images of an enterprise PDF (urlGetEntImagesByPdf), with a GET, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class GetEntImageByPdfHandler extends BaseHandler {

	public GetEntImageByPdfHandler(String entId, String esFilePath, EnumImageSize getDocType, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetEntImagesByPdf;

		Map<String, String> map = sessionMap();
		map.put("entId", entId);
		map.put("esFilePath", esFilePath);
		map.put("getDocType", getDocType == null ? null : getDocType.name());
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
