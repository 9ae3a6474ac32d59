package cn.talreno.network.handler.faceSDK;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.https.HttpsPostJson;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the storage security token the face SDK uploads with, from the OSS token interface.
 * Blocks until the reply, so call it off the main thread.
 */
public class GetSecurityToken {

	/** @return the parsed reply, or null when it is not JSON */
	public static JSONObject getSecurityToken() {
		JSONObject json = new JSONObject();
		try {
			json.put("token", NetApplication.getInstance().getToken());
			json.put("md5", NetApplication.getInstance().getTokenMD5());
			json.put("equipId", NetApplication.getInstance().getDeviceUuid());
			return NBSJSONObjectInstrumentation.init(new HttpsPostJson().sendHttps(NetApplication.getInstance().getAllUrlInfo().urlGetOssToken, json));
		} catch (JSONException e) {
			return null;
		}
	}
}
