package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads a page of enterprises (urlGetEntList), with a GET, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class GetEntListHandler extends BaseHandler {

	public GetEntListHandler(EnumEntDocType getDocType, int pageIndex, int pageSize, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetEntList;

		Map<String, String> map = sessionMap();
		map.put("getDocType", getDocType == null ? null : getDocType.name());
		map.put("pageIndex", pageIndex + "");
		map.put("pageSize", pageSize + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
