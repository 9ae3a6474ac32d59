package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SendCodeMsgHandler extends BaseHandler {
	public SendCodeMsgHandler(String mobilePhone, int smsType, TSealNetworkListener l) {
		super(l);
	}

	public SendCodeMsgHandler(String mobilePhone, int smsType, boolean withToken, TSealNetworkListener l) {
		super(l);
	}
}
