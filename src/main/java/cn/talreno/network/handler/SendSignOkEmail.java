package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumPayMethod;

public class SendSignOkEmail extends BaseHandler {
	public SendSignOkEmail(int dociId, TSealNetworkListener l) {
		super(l);
	}

	public SendSignOkEmail(int dociId, EnumPayMethod payMethod, TSealNetworkListener l) {
		super(l);
	}
}
