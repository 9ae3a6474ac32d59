package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class BusinessSendVerifyCode extends BaseHandler {
	public BusinessSendVerifyCode(String param, TSealNetworkListener l) {
		super(l);
	}
}
