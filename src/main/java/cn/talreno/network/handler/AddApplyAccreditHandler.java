package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies to the monitor for the named accounts to sign a document (urlAddApplyAccredit), as a
 * form, 100 ms after construction. The reply goes through BaseHandler's errCode check.
 */
public class AddApplyAccreditHandler extends BaseHandler {

	public AddApplyAccreditHandler(int docId, String accountId, String accounts, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlAddApplyAccredit;

		Map<String, String> map = new HashMap<String, String>();
		map.put("project_id", NetApplication.getInstance().getProjectId());
		map.put("docId", docId + "");
		map.put("accountId", accountId);
		map.put("accounts", accounts);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP);
		postDelayed(mRunnable, 100);
	}
}
