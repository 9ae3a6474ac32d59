package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class DelDocReceiverHandler extends BaseHandler {
	public DelDocReceiverHandler(int dociId, String signerId, TSealNetworkListener l) {
		super(l);
	}
}
