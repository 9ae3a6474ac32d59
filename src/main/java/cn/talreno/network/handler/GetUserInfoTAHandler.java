package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class GetUserInfoTAHandler extends BaseHandler {
	public GetUserInfoTAHandler(String ID, TSealNetworkListener l) {
		super(l);
	}
}
