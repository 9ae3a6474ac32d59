package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class Convert2PDFHandler extends BaseHandler {
	public Convert2PDFHandler(String filestr, String filename, String fileType, String currentSaveName, String loadurl, TSealNetworkListener l) {
		super(l);
	}
}
