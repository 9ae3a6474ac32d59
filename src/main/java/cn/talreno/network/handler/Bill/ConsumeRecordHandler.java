package cn.talreno.network.handler.Bill;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class ConsumeRecordHandler extends BaseHandler {
	public ConsumeRecordHandler(String orderId, String agentId, int start, int limit, TSealNetworkListener l) {
		super(l);
	}
}
