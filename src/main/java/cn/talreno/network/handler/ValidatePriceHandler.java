package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class ValidatePriceHandler extends BaseHandler {
	public ValidatePriceHandler(double code, TSealNetworkListener l) {
		super(l);
	}
}
