package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AddSealHandler extends BaseHandler {
	public AddSealHandler(String sealData, int width, int height, int sealType, TSealNetworkListener l) {
		super(l);
	}

	public AddSealHandler(String sealData, int width, int height, String sealType, TSealNetworkListener l) {
		super(l);
	}
}
