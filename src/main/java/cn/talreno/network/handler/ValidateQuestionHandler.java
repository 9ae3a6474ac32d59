package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

public class ValidateQuestionHandler extends BaseHandler {
	public ValidateQuestionHandler(int questionType, String problem, TSealNetworkListener l) {
		super(l);
	}
}
