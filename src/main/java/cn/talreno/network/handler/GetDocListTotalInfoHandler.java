package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class GetDocListTotalInfoHandler extends BaseHandler {
	public GetDocListTotalInfoHandler(String sAccountID, String signerId, TSealNetworkListener l) {
		super(l);
	}
}
