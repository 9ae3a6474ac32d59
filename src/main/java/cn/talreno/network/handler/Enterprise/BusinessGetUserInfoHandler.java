package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class BusinessGetUserInfoHandler extends BaseHandler {
	public BusinessGetUserInfoHandler(TSealNetworkListener l) {
		super(l);
	}
}
