package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AnalysisIDCardHandler extends BaseHandler {
	public AnalysisIDCardHandler(String imgStr, TSealNetworkListener l) {
		super(l);
	}
}
