/*
 * Requests a storage token from the server and hands it both to a listener and to a thread waiting
 * in getToken. The constructor posts a map-to-JSON request carrying the given content.
 * handleMessage runs on this handler's looper, stores osstoken, then raises mReplied, which ends
 * getToken's polling.
 */
package cn.talreno.network.handler;

import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetOssTokenHandler extends BaseHandler {
	
	/**
	 * Written on the looper thread and read by getToken's thread, hence volatile.
	 */
	private volatile String mToken = null;

	private volatile boolean mReplied = false;

	public GetOssTokenHandler(String content, String type, String loginType,TSealNetworkListener l) {
		super(l);

		String url = NetApplication.getInstance().getAllUrlInfo().urlGetOssToken;

		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		mRunnable = new HttpRunnable(this, url, map,
				MSG_HTTPS_POST_MAP2JSON);
		postDelayed(this.mRunnable, (long) 100);
	}

	/**
	 * Blocks the caller, polling once a second until a reply arrives; returns null if it carries no "osstoken".
	 * Never call this on this handler's looper thread, because that reply is delivered there.
	 */
	public String getToken() {
		try {
			while (mToken == null && !mReplied)
				Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return mToken;
	}

	@Override
	public void handleMessage(Message msg) {
		String result;
		
		// Unlike the other handlers, this does not call super, so MSG_HTTPS_ERROR brings no
		// listener call, only the mReplied flag below.
		if (msg.what == MSG_HTTPS_SUCCESS) {
			result = msg.getData().getString("result");
			try {
				JSONObject resultObj = NBSJSONObjectInstrumentation.init(result);
				if (!resultObj.has("errCode")) {
					if (this.mListener != null)
						mListener.onError(resultObj);
				}
				else if (resultObj.getInt("errCode") == 0) {
					if (this.mListener != null) {
						this.mListener.onComplete(resultObj);
					}

					if (resultObj.has("osstoken") == true)
						mToken = resultObj.getString("osstoken");
				} else {
					if (this.mListener != null)
						mListener.onError(resultObj);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// Set after any message, success or not, and after mToken. A poller that sees it therefore
		// also sees the token, and failures make getToken return null.
		mReplied = true;
	}

}
