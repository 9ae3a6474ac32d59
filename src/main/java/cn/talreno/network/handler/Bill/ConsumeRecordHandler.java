package cn.talreno.network.handler.Bill;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the consume records of an order (urlConsumeRecord), with a GET, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class ConsumeRecordHandler extends BaseHandler {

	public ConsumeRecordHandler(String orderId, String agentId, int start, int limit, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlConsumeRecord;

		Map<String, String> map = sessionMap();
		map.put("orderId", orderId);
		map.put("agentId", agentId);
		map.put("start", start + "");
		map.put("limit", limit + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
