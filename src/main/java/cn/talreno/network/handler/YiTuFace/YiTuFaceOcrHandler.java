package cn.talreno.network.handler.YiTuFace;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Has an ID-card picture read (urlAnalysisIDCard), as a form, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class YiTuFaceOcrHandler extends BaseHandler {

	public YiTuFaceOcrHandler(String accid, String imgBase64, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAnalysisIDCard;

		Map<String, String> map = new HashMap<String, String>();
		map.put("accid", accid);
		map.put("imgBase64", imgBase64);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP);
		postDelayed(mRunnable, 100);
	}
}
