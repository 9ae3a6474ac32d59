package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AddDraftHandler extends BaseHandler {
	public AddDraftHandler(String filepath, String filename, TSealNetworkListener l) {
		super(l);
	}
}
