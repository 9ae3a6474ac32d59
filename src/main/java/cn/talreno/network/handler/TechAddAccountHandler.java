package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Adds an account through the tech API (urlTechAddAccount), as JSON, 100 ms after construction.
 * The reply goes through BaseHandler's errCode check.
 */
public class TechAddAccountHandler extends BaseHandler {

	public TechAddAccountHandler(String accountId, String name, String cardNo, String cardType, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlTechAddAccount;

		Map<String, String> map = sessionMap();
		map.put("accountId", accountId);
		map.put("name", name);
		map.put("cardNo", cardNo);
		map.put("cardType", cardType);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
