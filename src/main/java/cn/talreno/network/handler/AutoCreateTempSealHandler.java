package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AutoCreateTempSealHandler extends BaseHandler {
	public AutoCreateTempSealHandler(String sealdata, String sealtype, int appId, String openId, String loginName, int compressionW, int compressionH, TSealNetworkListener l) {
		super(l);
	}
}
