package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;

/**
 * Has the business service send an app login code: the same request as BusinessSendVerifyCode, its param
 * telling which code.
 */
public class BusinessAppSendLoginCodeHandler extends BusinessSendVerifyCode {

	public BusinessAppSendLoginCodeHandler(String param, TSealNetworkListener l) {
		super(param, l);
	}
}
