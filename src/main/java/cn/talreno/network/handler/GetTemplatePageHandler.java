package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Template.EnumTemplateType;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads a template page (urlGetTemplatePage), with a GET, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class GetTemplatePageHandler extends BaseHandler {

	public GetTemplatePageHandler(int templateId, int pageIndex, EnumTemplateType sealImage, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetTemplatePage;

		Map<String, String> map = sessionMap();
		map.put("templateId", templateId + "");
		map.put("pageIndex", pageIndex + "");
		map.put("sealImage", sealImage == null ? null : sealImage.name());
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
