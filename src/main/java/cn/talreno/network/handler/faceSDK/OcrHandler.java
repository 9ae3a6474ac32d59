package cn.talreno.network.handler.faceSDK;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class OcrHandler extends BaseHandler {
	public OcrHandler(String base64, TSealNetworkListener l) {
		super(l);
	}
}
