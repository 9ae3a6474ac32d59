package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SetUserinfoHandler extends BaseHandler {
	public SetUserinfoHandler(String uploadJsonStr, TSealNetworkListener l) {
		super(l);
	}
}
