package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Enterprise.EnumImageSize;
import cn.talreno.network.handler.BaseHandler;

public class GetEntImageByPdfHandler extends BaseHandler {
	public GetEntImageByPdfHandler(String entId, String esFilePath, EnumImageSize getDocType, TSealNetworkListener l) {
		super(l);
	}
}
