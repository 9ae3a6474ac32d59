package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class RegAuthCheckCodeHandler extends BaseHandler {
	public RegAuthCheckCodeHandler(String checkCode, String account, String ts_Account, TSealNetworkListener l) {
		super(l);
	}

	public RegAuthCheckCodeHandler(String checkCode, String account, String ts_Account, boolean withToken, TSealNetworkListener l) {
		super(l);
	}
}
