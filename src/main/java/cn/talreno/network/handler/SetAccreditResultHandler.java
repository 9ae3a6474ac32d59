package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an accredit result to the monitor (urlAccreditResult), as a form, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class SetAccreditResultHandler extends BaseHandler {

	public SetAccreditResultHandler(int docId, String status, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAccreditResult;

		Map<String, String> map = new HashMap<String, String>();
		map.put("project_id", NetApplication.getInstance().getProjectId());
		map.put("docId", docId + "");
		map.put("status", status);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP);
		postDelayed(mRunnable, 100);
	}
}
