package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SignLogHandler extends BaseHandler {
	public SignLogHandler(int docId, TSealNetworkListener l) {
		super(l);
	}
}
