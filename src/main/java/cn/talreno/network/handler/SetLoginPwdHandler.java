package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SetLoginPwdHandler extends BaseHandler {
	public SetLoginPwdHandler(String upwd, TSealNetworkListener l) {
		super(l);
	}
}
