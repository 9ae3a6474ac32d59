package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class SendCodeBusinessHandler extends BaseHandler {
	public SendCodeBusinessHandler(String param, int type, boolean withToken, TSealNetworkListener l) {
		super(l);
	}
}
