package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class signDocumentHandler extends BaseHandler {
	public signDocumentHandler(int dociId, String sealId, String keyword, int signType, float xpos, float ypos, TSealNetworkListener l) {
		super(l);
	}

	public signDocumentHandler(int dociId, String sealId, String keyword, String signName, int signType, float xpos, float ypos, TSealNetworkListener l) {
		super(l);
	}
}
