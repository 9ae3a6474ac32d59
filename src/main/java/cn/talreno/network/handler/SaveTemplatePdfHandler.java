package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Template.EnumSaveTemplatePdfType;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Saves a PDF made from a template (urlSaveTemplatePdf), as JSON, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class SaveTemplatePdfHandler extends BaseHandler {

	public SaveTemplatePdfHandler(int templateId, String signTplParms, EnumSaveTemplatePdfType sealImage, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSaveTemplatePdf;

		Map<String, String> map = sessionMap();
		map.put("templateId", templateId + "");
		map.put("signTplParms", signTplParms);
		map.put("sealImage", sealImage == null ? null : sealImage.name());
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
