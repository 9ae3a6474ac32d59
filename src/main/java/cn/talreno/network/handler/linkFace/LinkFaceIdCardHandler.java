package cn.talreno.network.handler.linkFace;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has LinkFace read an ID-card picture (urlLinkFaceIdCard), as JSON, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class LinkFaceIdCardHandler extends BaseHandler {

	public LinkFaceIdCardHandler(String imgBase64, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlLinkFaceIdCard;

		Map<String, String> map = sessionMap();
		map.put("imgBase64", imgBase64);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
