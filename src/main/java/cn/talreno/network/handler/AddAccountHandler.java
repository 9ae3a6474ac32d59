package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AddAccountHandler extends BaseHandler {
	public AddAccountHandler(String account_id, String name, String mobile, String position, TSealNetworkListener l) {
		super(l);
	}
}
