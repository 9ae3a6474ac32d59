package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class ValidateHandler extends BaseHandler {
	public ValidateHandler(String keyWords, TSealNetworkListener l) {
		super(l);
	}
}
