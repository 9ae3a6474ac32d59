package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SetSignPwdHandler extends BaseHandler {
	public SetSignPwdHandler(String upwd, TSealNetworkListener l) {
		super(l);
	}
}
