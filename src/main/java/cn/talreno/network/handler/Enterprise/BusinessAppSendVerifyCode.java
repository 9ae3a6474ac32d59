package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class BusinessAppSendVerifyCode extends BaseHandler {
	public BusinessAppSendVerifyCode(String param, TSealNetworkListener l) {
		super(l);
	}
}
