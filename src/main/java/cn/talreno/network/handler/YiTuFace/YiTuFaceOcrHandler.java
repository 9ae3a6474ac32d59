package cn.talreno.network.handler.YiTuFace;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

public class YiTuFaceOcrHandler extends BaseHandler {
	public YiTuFaceOcrHandler(String accid, String imgBase64, TSealNetworkListener l) {
		super(l);
	}
}
