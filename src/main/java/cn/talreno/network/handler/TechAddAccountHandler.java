package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class TechAddAccountHandler extends BaseHandler {
	public TechAddAccountHandler(String accountId, String name, String cardNo, String cardType, TSealNetworkListener l) {
		super(l);
	}
}
