package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class DeleteDocumentHandler extends BaseHandler {
	public DeleteDocumentHandler(int strDocId, TSealNetworkListener l) {
		super(l);
	}
}
