package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class SaveFileHandler extends BaseHandler {
	public SaveFileHandler(String filename, int dociId, String signType, String signFlag, String isUseFrame, int xpos, TSealNetworkListener l) {
		super(l);
	}
}
