package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class GetDocListHandler extends BaseHandler {
	public GetDocListHandler(String accountId, String ts_signerId, int strPage, int strPageSize, int strSorts, TSealNetworkListener l) {
		super(l);
	}

	public GetDocListHandler(int dociId, int strPage, int strPageSize, TSealNetworkListener l) {
		super(l);
	}
}
