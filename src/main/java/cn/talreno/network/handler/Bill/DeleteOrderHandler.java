package cn.talreno.network.handler.Bill;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class DeleteOrderHandler extends BaseHandler {
	public DeleteOrderHandler(String accountID, TSealNetworkListener l) {
		super(l);
	}
}
