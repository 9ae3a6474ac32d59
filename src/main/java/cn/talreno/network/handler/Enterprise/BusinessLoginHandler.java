package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class BusinessLoginHandler extends BaseHandler {
	public BusinessLoginHandler(TSealNetworkListener l) {
		super(l);
	}
}
