package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumPayMethod;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Has the signed-document email sent (urlSendEmail), as JSON, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check.
 */
public class SendSignOkEmail extends BaseHandler {

	public SendSignOkEmail(int dociId, TSealNetworkListener l) {
		this(dociId, null, l);
	}

	public SendSignOkEmail(int dociId, EnumPayMethod payMethod, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSendEmail;

		Map<String, String> map = sessionMap();
		map.put("dociId", dociId + "");
		map.put("payMethod", payMethod == null ? null : payMethod.name());
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
