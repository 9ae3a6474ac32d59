package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class AddFeedbackHandler extends BaseHandler {
	public AddFeedbackHandler(String deviceInfo, String filePath, String city, String details, TSealNetworkListener l) {
		super(l);
	}
}
