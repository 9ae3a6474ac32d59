/*
 * Offers two GET queries on the same orders address, one paged and filtered, the other scoped to a
 * single account.
 */
package cn.talreno.network.handler.Bill;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the account's billing orders (urlBillOrders), with a GET, 100 ms after construction. The
 * reply goes through BaseHandler's errCode check.
 */
public class BillOrdersHandler extends BaseHandler {

	/**
	 * Paged form: sends the filter and paging values but no accountId key.
	 */
	public BillOrdersHandler(boolean onlyRealCert, int start, int limit, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBillOrders;

		Map<String, String> map = sessionMap();
		// The boolean becomes "true" or "false"; start 0 and limit 10 become "0" and "10".
		map.put("onlyRealCert", onlyRealCert + "");
		map.put("start", start + "");
		map.put("limit", limit + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}

	/**
	 * Account form: sends only accountId besides the session entries, with no paging or filter
	 * keys.
	 */
	public BillOrdersHandler(String accountId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBillOrders;

		Map<String, String> map = sessionMap();
		map.put("accountId", accountId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
