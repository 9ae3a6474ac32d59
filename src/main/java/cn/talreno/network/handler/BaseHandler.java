/*
 * Turns request replies that arrive on an Android Handler into listener callbacks. Subclasses
 * build a request, store it in mRunnable and post it to themselves, and their own handleMessage
 * calls this one first. A reply's what code picks the branch. A JSON reply with errCode 0 goes to
 * onComplete. Any other errCode, a missing errCode, unparseable text or a connection error goes to
 * onError.
 */
package cn.talreno.network.handler;

import android.os.Handler;
import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TESealNetwork;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.util.androidCommonMaster.JSONUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class BaseHandler extends Handler {
	/** HTTPS请求返回成功.*/
	public final static int MSG_HTTPS_SUCCESS = 1;
	/** HTTPS请求返回错误.*/
	public final static int MSG_HTTPS_ERROR = 101;
	/** HTTPS请求参数为JSONObject.*/
	public final static int MSG_HTTPS_POST_JSONObject = 106;
	/** HTTPS请求参数为Map*/
	public final static int MSG_HTTPS_POST_MAP = 108;
	/** HTTPS请求参数为Map转JSON.*/
	public final static int MSG_HTTPS_POST_MAP2JSON = 102;
	/** HTTPS请求Get.*/
	public final static int MSG_HTTPS_GET = 104;
	/** HTTPS请求PUT.*/
	public final static int MSG_HTTPS_PUT = 105;
	/** HTTPS请求DELETE.*/
	public final static int MSG_HTTPS_DELETE = 107;
	/** 下载PDF 完毕.*/
	public final static int MSG_DOWN_PDF_FINISH = 2;
	/** 下载PDF.*/
	public final static int MSG_DOWN_PDF = 3;
	/** 上传证书文件.*/
	public static final int MSG_UPLOAD_FILE = 7;
	/**
	 * Passed as the fallback when errCode is read; since it is nonzero, a fallback reading counts
	 * as an error.
	 */
	public static final int ERR_CODE_100 = 100;// 客户端异常
	
	protected final String				TAG			= this.getClass().getSimpleName();
	protected Runnable mRunnable;
	protected TSealNetworkListener mListener;
	private TESealNetwork mTeseal;
	public BaseHandler(TSealNetworkListener l) {
		mListener = l;
	}

	/** A new request map holding the session's token, its md5 and the device id, as every signed-in call sends them. */
	protected static Map<String, String> sessionMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", NetApplication.getInstance().getToken());
		map.put("md5", NetApplication.getInstance().getTokenMD5());
		map.put("equipId", NetApplication.getInstance().getDeviceUuid());
		return map;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Only MSG_HTTPS_SUCCESS and MSG_HTTPS_ERROR are handled here; every other code, such as a
		// subclass's download or upload codes, passes through untouched.
		switch(msg.what)
		{
		case MSG_HTTPS_ERROR://请求服务器错误.
			if(mListener != null){
				// A connection failure gets a made-up reply in the same shape as a server error,
				// with errCode -1 and errShow true, so listeners parse one format.
				JSONObject json = new JSONObject();
				try {
					json.put("errCode", -1);
					json.put("msg", "服务器连接失败");
					json.put("errShow", true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mListener.onError(json);
			}
			break;
		case MSG_HTTPS_SUCCESS://请求服务器成功.
			String result = msg.getData().getString("result");
			try{
				JSONObject resultObj = NBSJSONObjectInstrumentation.init(result);
				// For example, {"errCode":0} reaches onComplete, while {"errCode":5} and
				// {"msg":"x"} both reach onError carrying the server's own object.
				if(resultObj.has("errCode"))
				{
					if(JSONUtils.getInt(resultObj, "errCode", ERR_CODE_100) == 0)
					{
						if(mListener != null){
							mListener.onComplete(resultObj);
						}
					}else{
						if(mListener != null){
							mListener.onError(resultObj);
						}
					}
				}else{
					if(mListener != null){
						mListener.onError(resultObj);
					}
				}
			}catch (JSONException e1) {
				if(mListener != null){
					// Unparseable reply text is reported with errCode -1, the parser's message and
					// errShow false, unlike the connection-failure case.
					JSONObject json = new JSONObject();
					try {
						json.put("errCode", -1);
						json.put("msg", e1.getMessage());
						json.put("errShow", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mListener.onError(json);
				}
			}
			break;
		}
	}
	protected void ShowError(int err) {
		
	}
}
