package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class ForgetPasswdGetCheckCodeHandler extends BaseHandler {
	public ForgetPasswdGetCheckCodeHandler(String loginName, int codeType, TSealNetworkListener l) {
		super(l);
	}
}
