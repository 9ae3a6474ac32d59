package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SetDefaultSealHandler extends BaseHandler {
	public SetDefaultSealHandler(int sealId, TSealNetworkListener l) {
		super(l);
	}
}
