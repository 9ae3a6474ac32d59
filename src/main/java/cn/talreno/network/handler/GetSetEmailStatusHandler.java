package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class GetSetEmailStatusHandler extends BaseHandler {
	public GetSetEmailStatusHandler(String email, TSealNetworkListener l) {
		super(l);
	}
}
