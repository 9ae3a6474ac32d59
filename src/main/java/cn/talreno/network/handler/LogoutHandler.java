package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class LogoutHandler extends BaseHandler {
	public LogoutHandler(TSealNetworkListener l) {
		super(l);
	}
}
