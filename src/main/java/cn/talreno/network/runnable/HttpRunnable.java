package cn.talreno.network.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.util.androidCommonMaster.StringUtils;
import cn.talreno.network.util.https.BaseHttps;
import cn.talreno.network.util.https.HttpsPostJson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posted to a handler's looper, it sends the request on its own thread, so the looper never waits
 * for the network. The reply text goes back to the handler as "result": with MSG_HTTPS_SUCCESS for
 * the MSG_HTTPS_* request types, with the request type itself for the others (MSG_UPLOAD_FILE,
 * MSG_DOWN_PDF). An empty reply is sent as MSG_HTTPS_ERROR.
 * A server host may be pointed elsewhere (e.g. a local stand-in) by the system property
 * "tsign.http.host.<host>" = "http://other-host:port", read at each request.
 */
public class HttpRunnable implements Runnable {
	private final Handler mHandler;
	private final String mUrl;
	private final Map<String, String> mMap;
	private final int mType;

	public HttpRunnable(Handler handler, String url, Map<String, String> map, int type) {
		mHandler = handler;
		mUrl = url;
		mMap = map;
		mType = type;
	}

	@Override
	public void run() {
		new Thread() {
			@Override
			public void run() {
				String result = request();
				Message msg;
				if (StringUtils.isEmpty(result)) {
					msg = mHandler.obtainMessage(BaseHandler.MSG_HTTPS_ERROR);
				} else {
					msg = mHandler.obtainMessage(mType > BaseHandler.MSG_HTTPS_ERROR ? BaseHandler.MSG_HTTPS_SUCCESS : mType);
					Bundle data = new Bundle();
					data.putString("result", result);
					msg.setData(data);
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private String request() {
		// A path without host (the upload path) goes to the API host, at its address as GetAPIInfoModel builds it.
		String url = hostOverride(mUrl != null && mUrl.startsWith("/") ? apiBase() + mUrl : mUrl);
		try {
			switch (mType) {
				case BaseHandler.MSG_HTTPS_GET:
					return new Request().sendHttps(url + "?" + URLEncodedUtils.format(pairs(mMap), "UTF-8"), null);
				case BaseHandler.MSG_HTTPS_POST_MAP:
					return new Request().sendHttps(url, new UrlEncodedFormEntity(pairs(mMap), "UTF-8"));
				case BaseHandler.MSG_UPLOAD_FILE:
					// The file is the body; the other fields go in the query.
					Map<String, String> fields = new HashMap<String, String>(mMap);
					File file = new File(fields.remove("myFile"));
					return new Request().sendHttps(url + "?" + URLEncodedUtils.format(pairs(fields), "UTF-8"),
							new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM));
				default:
					return new HttpsPostJson().sendHttps(url, new JSONObject(mMap));
			}
		} catch (Exception | LinkageError e) {
			// LinkageError: where the platform's older org.apache.http classes win (Robolectric's
			// android-all), httpclient fails on a connect timeout with NoSuchMethodError.
			return BaseHttps.MakeJSONError(false, e.getMessage());
		}
	}

	/** Scheme, host and port of the API host, the scheme that of the addresses GetAPIInfoModel built from them. */
	private static String apiBase() {
		NetApplication net = NetApplication.getInstance();
		String built = net.getAllUrlInfo() == null ? null : net.getAllUrlInfo().urlSaveFile;
		return (built != null && built.startsWith("https:") ? "https://" : "http://") + net.getHostIp() + ":" + net.getHostPort();
	}

	/** The url with its scheme, host and port replaced by the "tsign.http.host.<host>" setting, if there is one. */
	private static String hostOverride(String url) {
		int start = url == null ? -1 : url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int end = url.indexOf('/', start + 3);
		String hostPort = end < 0 ? url.substring(start + 3) : url.substring(start + 3, end);
		String to = System.getProperty("tsign.http.host." + hostPort.split(":")[0]);
		return to == null ? url : to.replaceAll("/$", "") + (end < 0 ? "" : url.substring(end));
	}

	private static List<NameValuePair> pairs(Map<String, String> map) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return list;
	}

	/** GET without a body, POST with one. */
	private static class Request extends BaseHttps {
		@Override
		public HttpRequestBase getHttpRequest(String url, HttpEntity oEntity) {
			if (oEntity == null) {
				return new HttpGet(url);
			}
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(oEntity);
			return httpPost;
		}
	}
}
