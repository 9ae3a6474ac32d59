package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class TechSaveSignedFileHandler extends BaseHandler {
	public TechSaveSignedFileHandler(String accountId, String ts_tsignId, String compressionInfo, String fileName, String fileId, TSealNetworkListener l) {
		super(l);
	}
}
