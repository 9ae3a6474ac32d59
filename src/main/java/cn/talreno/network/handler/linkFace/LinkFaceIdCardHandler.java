package cn.talreno.network.handler.linkFace;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class LinkFaceIdCardHandler extends BaseHandler {
	public LinkFaceIdCardHandler(String imgBase64, TSealNetworkListener l) {
		super(l);
	}
}
