package cn.talreno.network.handler.Bill;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class AccountOrderInfoHandler extends BaseHandler {
	public AccountOrderInfoHandler(String accountId, TSealNetworkListener l) {
		super(l);
	}
}
