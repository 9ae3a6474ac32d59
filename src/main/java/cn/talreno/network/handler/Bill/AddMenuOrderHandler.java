package cn.talreno.network.handler.Bill;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Subscribes to a billing menu (urlAddMenuOrder), as JSON, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class AddMenuOrderHandler extends BaseHandler {

	public AddMenuOrderHandler(String menuId, String channel, int payMethod, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAddMenuOrder;

		Map<String, String> map = sessionMap();
		map.put("menuId", menuId);
		map.put("channel", channel);
		map.put("payMethod", payMethod + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
