/*
 * Uploads a local file with an order number and reports the server's reply to a listener.
 * Constructors check that the file exists, put its path, name and suffix in a request map and post
 * it as MSG_UPLOAD_FILE after 100 ms. handleMessage reads retcode from the reply and calls
 * onComplete or onError.
 */
package cn.talreno.network.handler;

import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;
import cn.talreno.network.util.MyLog1;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UploadHandler extends BaseHandler {

	private String TAG = this.getClass().getSimpleName();
	/**
	 * Request path handed to HttpRunnable as is, without a host prefix.
	 */
	private static String mPath = "/esign/rest/standard-sign!uploadFile";

	/**
	 * 上传文件构造方法，文件名和类型取自文件路径
	 * @param path 文件路径
	 * @param fileList 文件编号
	 * @param l 监听
	 */
	public UploadHandler(String path, String fileList, TSealNetworkListener l) {
		super(l);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("myFile", path);
		map.put("orderNum", fileList);
		File file = new File(path);
		// A missing file stops here with nothing posted, so the listener is never called.
		if(!file.exists()){
			return;
		}
		
		// Name and suffix are split at the last dot and lowercased. "Contract.PDF" gives fileName
		// "contract" and suffix ".pdf", while "README" gives "readme" and suffix ".".
		int pos = file.getName().lastIndexOf(".");
		String fileName = (pos < 0 ? file.getName() : file.getName().substring(0, pos)).toLowerCase();
		String fileType = pos < 0 ? "" : file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
		map.put("fileName", fileName);
		map.put("suffix", "." + fileType);
		mRunnable = new HttpRunnable(this, mPath, map,
				MSG_UPLOAD_FILE);
		
		postDelayed(mRunnable, 100);
	}

	/**
	 * 上传文件构造方法
	 * @param path 文件路径
	 * @param fileName 文件名
	 * @param suffix 文件类型
	 * @param fileList 文件编号
	 * @param l 监听
	 */
	public UploadHandler(String path, String fileName, String suffix, String fileList, TSealNetworkListener l) {
		super(l);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("myFile", path);
		map.put("orderNum", fileList);
		File file = new File(path);
		if(!file.exists()){
			return;
		}
		
		int pos = file.getName().lastIndexOf(".");
		String name = (pos < 0 ? file.getName() : file.getName().substring(0, pos)).toLowerCase();;
		String type = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
		// The caller's fileName and suffix are sent instead of values taken from the path. A dot
		// is prepended to suffix, so pass "pdf", not ".pdf".
		map.put("fileName", fileName);
		map.put("suffix", "." + suffix);
		mRunnable = new HttpRunnable(this, mPath, map,
				MSG_UPLOAD_FILE);
		
		postDelayed(mRunnable, 100);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result;
		switch (msg.what) {
		case MSG_UPLOAD_FILE://上传文件返回.
			result = msg.getData().getString("result");
			try{
				JSONObject resultObj = NBSJSONObjectInstrumentation.init(result);
				// This reply uses retcode, not errCode; without retcode nothing is reported.
				if(resultObj.has("retcode"))
				{
					if(resultObj.getInt("retcode") == 0)
					{
						// A zero retcode also marks the app as logged in; onComplete follows only
						// if fileId is present.
						NetApplication.getInstance().setIsLogin(true);
						if(resultObj.has("fileId"))
						{
							String fileId = resultObj.getString("fileId");
							if(mListener != null)
								mListener.onComplete(resultObj);
						}
					}else{
						if(mListener != null)
							mListener.onError(resultObj);
						}
					}
			}catch(JSONException e)
			{
				e.printStackTrace();
			}
			break;
			
		case MSG_HTTPS_ERROR://请求服务器错误.
			// BaseHandler has already passed this error to onError; this branch only logs it.
			MyLog1.e(TAG, "上传文件出错");
			break;
		}
	}
}
