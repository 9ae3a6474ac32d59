package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class ReportAppInfoHandler extends BaseHandler {
	public ReportAppInfoHandler(String jsonStr, String appId, String equipId, int equipNumber, String securityToken, String equipInfo, TSealNetworkListener l) {
		super(l);
	}
}
