package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AddDocReceiverHandler extends BaseHandler {
	public AddDocReceiverHandler(int dociId, String signerId, int posX, int posY, TSealNetworkListener l) {
		super(l);
	}
}
