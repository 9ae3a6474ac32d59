package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;

/**
 * Has the business service send an app verify code: the same request as BusinessSendVerifyCode, its param
 * telling which code.
 */
public class BusinessAppSendVerifyCode extends BusinessSendVerifyCode {

	public BusinessAppSendVerifyCode(String param, TSealNetworkListener l) {
		super(param, l);
	}
}
