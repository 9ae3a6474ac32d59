package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class RegSetEmalHandler extends BaseHandler {
	public RegSetEmalHandler(String account, String upwd, TSealNetworkListener l) {
		super(l);
	}
}
