package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class CompressSealHandler extends BaseHandler {
	public CompressSealHandler(String url, int compressionW, int compressionH, TSealNetworkListener l) {
		super(l);
	}
}
