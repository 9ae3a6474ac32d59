package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class GetDocDownLoadUrlHandler extends BaseHandler {
	public GetDocDownLoadUrlHandler(int docId, String accountId, TSealNetworkListener l) {
		super(l);
	}
}
