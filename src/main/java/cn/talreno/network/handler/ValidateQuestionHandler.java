package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Checks the answer to a security question (urlValidateQuestion), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class ValidateQuestionHandler extends BaseHandler {

	public ValidateQuestionHandler(int questionType, String problem, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlValidateQuestion;

		Map<String, String> map = sessionMap();
		map.put("questionType", questionType + "");
		map.put("problem", problem);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
