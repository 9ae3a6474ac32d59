package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AddOrderHandler extends BaseHandler {
	public AddOrderHandler(int orderId, int payState, TSealNetworkListener l) {
		super(l);
	}
}
