package cn.talreno.network.handler.Bill;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads an account's order info from the billing service (urlAccountOrderInfo), with a GET, 100 ms
 * after construction. The reply goes through BaseHandler's errCode check.
 */
public class AccountOrderInfoHandler extends BaseHandler {

	public AccountOrderInfoHandler(String accountId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAccountOrderInfo;

		Map<String, String> map = sessionMap();
		map.put("accountId", accountId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
