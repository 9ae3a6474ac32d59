package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class GetPdfPageImageHandler extends BaseHandler {
	public GetPdfPageImageHandler(int pageNo, String pageSize, String filepath, TSealNetworkListener l) {
		super(l);
	}
}
