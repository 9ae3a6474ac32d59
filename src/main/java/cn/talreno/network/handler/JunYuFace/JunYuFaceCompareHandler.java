package cn.talreno.network.handler.JunYuFace;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class JunYuFaceCompareHandler extends BaseHandler {
	public JunYuFaceCompareHandler(String accid, String photoBase64Data, String photoBase64Data_type, String bestImage0, TSealNetworkListener l) {
		super(l);
	}
}
