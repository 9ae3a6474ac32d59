package cn.talreno.network.handler.Bill;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.androidCommonMaster.JSONUtils;
import cn.talreno.network.util.https.HttpsPostJson;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has the billing server sign a LianLian pay order. Blocks until the reply, so call it off the main
 * thread.
 */
public class LlPaySignHandler {

	/** @return the "sign" of the reply, or null when there is none */
	public static String getSign(JSONObject json) {
		String reply = new HttpsPostJson().sendHttps(NetApplication.getInstance().getAllUrlInfo().urlLlPaySign, json);
		try {
			return JSONUtils.getString(NBSJSONObjectInstrumentation.init(reply), "sign", null);
		} catch (JSONException e) {
			return null;
		}
	}
}
