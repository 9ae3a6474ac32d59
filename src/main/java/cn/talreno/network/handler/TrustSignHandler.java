package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class TrustSignHandler extends BaseHandler {
	public TrustSignHandler(TSealNetworkListener l) {
		super(l);
	}
}
