package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class ValidateTokenHandler extends BaseHandler {
	public ValidateTokenHandler(TSealNetworkListener l) {
		super(l);
	}
}
