package cn.talreno.network.handler.JunYuFace;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class JunYuAllCompareHandler extends BaseHandler {
	public JunYuAllCompareHandler(String accid, String photoBase64Data, String photoBase64Data_type, String voideName, String bestImage0, String bestImage0_type, String bestImage1, String bestImage1_type, String bestImage_bent, String bestImage_benm, TSealNetworkListener l) {
		super(l);
	}
}
