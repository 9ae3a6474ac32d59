package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AddApplyAccreditHandler extends BaseHandler {
	public AddApplyAccreditHandler(int docId, String accountId, String accounts, TSealNetworkListener l) {
		super(l);
	}
}
