package cn.talreno.network.handler.JunYuFace;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class JunYuFaceOcrHandler extends BaseHandler {
	public JunYuFaceOcrHandler(String accid, String imgBase64, TSealNetworkListener l) {
		super(l);
	}
}
