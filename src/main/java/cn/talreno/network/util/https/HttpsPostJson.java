/*
 * Sends a JSON object as a POST body. The object is serialized into an application/json string
 * entity for the inherited sendHttps, and getHttpRequest wraps the entity in an HttpPost to the
 * given url.
 */
package cn.talreno.network.util.https;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * POSTs a JSONObject as an application/json body.
 */
public class HttpsPostJson extends BaseHttps {

	public String sendHttps(String url, JSONObject jsonParam) {
		// ContentType.APPLICATION_JSON carries the UTF-8 charset, so non-ASCII text is encoded as
		// UTF-8.
		return sendHttps(url, new StringEntity(NBSJSONObjectInstrumentation.toString(jsonParam), ContentType.APPLICATION_JSON));
	}

	@Override
	public HttpRequestBase getHttpRequest(String url, HttpEntity oEntity) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(oEntity);
		return httpPost;
	}
}
