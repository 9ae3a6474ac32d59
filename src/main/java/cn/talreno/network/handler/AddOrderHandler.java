package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reports the payment state of a certificate order (urlAddOrders), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class AddOrderHandler extends BaseHandler {

	public AddOrderHandler(int orderId, int payState, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAddOrders;

		Map<String, String> map = sessionMap();
		map.put("orderId", orderId + "");
		map.put("payState", payState + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
