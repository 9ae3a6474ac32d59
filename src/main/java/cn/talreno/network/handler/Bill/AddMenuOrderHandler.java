package cn.talreno.network.handler.Bill;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class AddMenuOrderHandler extends BaseHandler {
	public AddMenuOrderHandler(String menuId, String channel, int payMethod, TSealNetworkListener l) {
		super(l);
	}
}
