package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class CompressSealByBase64Handler extends BaseHandler {
	public CompressSealByBase64Handler(String sealData, int compressionW, int compressionH, TSealNetworkListener l) {
		super(l);
	}
}
