package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class GetEntDetailHandler extends BaseHandler {
	public GetEntDetailHandler(String entId, TSealNetworkListener l) {
		super(l);
	}
}
