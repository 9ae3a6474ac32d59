package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class GetEntDocDetailHandler extends BaseHandler {
	public GetEntDocDetailHandler(String docId, TSealNetworkListener l) {
		super(l);
	}
}
