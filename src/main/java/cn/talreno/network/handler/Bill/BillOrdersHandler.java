package cn.talreno.network.handler.Bill;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class BillOrdersHandler extends BaseHandler {
	public BillOrdersHandler(boolean onlyRealCert, int start, int limit, TSealNetworkListener l) {
		super(l);
	}

	public BillOrdersHandler(String accountId, TSealNetworkListener l) {
		super(l);
	}
}
