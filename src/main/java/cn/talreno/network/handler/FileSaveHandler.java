package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class FileSaveHandler extends BaseHandler {
	public FileSaveHandler(String json, TSealNetworkListener l) {
		super(l);
	}
}
