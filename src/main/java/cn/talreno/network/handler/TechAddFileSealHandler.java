package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class TechAddFileSealHandler extends BaseHandler {
	public TechAddFileSealHandler(String url, String sealtype, String loginName, TSealNetworkListener l) {
		super(l);
	}
}
