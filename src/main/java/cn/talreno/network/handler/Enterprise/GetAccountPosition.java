package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class GetAccountPosition extends BaseHandler {
	public GetAccountPosition(String docId, TSealNetworkListener l) {
		super(l);
	}
}
