package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Has a code sent to a mobile (urlSendCodeMobile), as JSON, 100 ms after construction. The reply
 * goes through BaseHandler's errCode check. The token goes along unless withToken is false.
 */
public class SendCodeMsgHandler extends BaseHandler {

	public SendCodeMsgHandler(String mobilePhone, int smsType, TSealNetworkListener l) {
		this(mobilePhone, smsType, true, l);
	}

	public SendCodeMsgHandler(String mobilePhone, int smsType, boolean withToken, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSendCodeMobile;

		Map<String, String> map = withToken ? sessionMap() : new HashMap<String, String>();
		map.put("mobilePhone", mobilePhone);
		map.put("smsType", smsType + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
