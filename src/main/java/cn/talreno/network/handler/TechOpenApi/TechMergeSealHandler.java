package cn.talreno.network.handler.TechOpenApi;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumHandSignColor;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Merges a hand-signature image into a seal through the tech open API, as JSON, 100 ms after
 * construction. A successful reply carries the merged "sealData".
 */
public class TechMergeSealHandler extends BaseHandler {

	public TechMergeSealHandler(String token, String imageBase64, String sealName, String templateId, String signText,
			EnumHandSignColor color, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().techAddImgMergeSealUrl;

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("imageBase64", imageBase64);
		map.put("sealName", sealName);
		map.put("templateId", templateId);
		map.put("signText", signText);
		map.put("color", color.value());
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
