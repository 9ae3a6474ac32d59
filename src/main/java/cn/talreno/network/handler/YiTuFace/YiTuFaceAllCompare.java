package cn.talreno.network.handler.YiTuFace;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class YiTuFaceAllCompare extends BaseHandler {
	public YiTuFaceAllCompare(String accid, String photoBase64Data, String photoBase64Data_type, String voideName, String bestImage0, String bestImage0_type, String bestImage1, String bestImage1_type, String bestImage_benmingbi, String bestImage_benming, String faceCheck, TSealNetworkListener l) {
		super(l);
	}
}
