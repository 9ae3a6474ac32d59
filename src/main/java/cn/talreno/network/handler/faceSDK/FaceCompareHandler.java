package cn.talreno.network.handler.faceSDK;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class FaceCompareHandler extends BaseHandler {
	public FaceCompareHandler(String sdkId, String photoBase64Data, String photoBase64Data_type, String voideName, String token, String bestImage0, String bestImage0_type, String beidentityNum, int docId, TSealNetworkListener l) {
		super(l);
	}
}
