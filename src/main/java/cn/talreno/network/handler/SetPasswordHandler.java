package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SetPasswordHandler extends BaseHandler {
	public SetPasswordHandler(String account, String upwd, String smsCode, String smsType, String name, int serviceStatus, TSealNetworkListener l) {
		super(l);
	}
}
