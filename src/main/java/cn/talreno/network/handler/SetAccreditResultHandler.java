package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SetAccreditResultHandler extends BaseHandler {
	public SetAccreditResultHandler(int docId, String status, TSealNetworkListener l) {
		super(l);
	}
}
