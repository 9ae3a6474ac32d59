package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class BusinessAppSendLoginCodeHandler extends BaseHandler {
	public BusinessAppSendLoginCodeHandler(String param, TSealNetworkListener l) {
		super(l);
	}
}
