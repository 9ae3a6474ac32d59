package cn.talreno.network.handler.Bill;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Deletes the account's unpaid billing order (urlBillOrders), as JSON, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class DeleteOrderHandler extends BaseHandler {

	public DeleteOrderHandler(String accountID, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBillOrders;

		Map<String, String> map = sessionMap();
		map.put("accountID", accountID);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
