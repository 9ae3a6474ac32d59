package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SetAlertHandler extends BaseHandler {
	public SetAlertHandler(int type, int status, int id, int pageSize, String page, String obj, TSealNetworkListener l) {
		super(l);
	}
}
