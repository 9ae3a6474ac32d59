package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class Convert2PDFForFileHandler extends BaseHandler {
	public Convert2PDFForFileHandler(String filepath, String docTitle, String type, TSealNetworkListener l) {
		super(l);
	}
}
