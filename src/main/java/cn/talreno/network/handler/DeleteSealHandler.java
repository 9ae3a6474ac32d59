package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class DeleteSealHandler extends BaseHandler {
	public DeleteSealHandler(int sealId, TSealNetworkListener l) {
		super(l);
	}
}
