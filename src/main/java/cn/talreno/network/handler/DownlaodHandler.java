/*
 * Downloads a file to local storage and reports the saved path to a listener. Each constructor
 * works out a download URL and a target file. After 200 ms it starts a DownloadThread that reports
 * back to this handler. handleMessage turns MSG_DOWN_PDF_FINISH into onComplete with the path. For
 * MSG_DOWN_PDF it reads a url from a JSON reply and downloads into the sign id's directory. A null
 * or empty sign id or url means nothing is posted, so the listener is never called.
 */
package cn.talreno.network.handler;

import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;
import cn.talreno.network.util.DownloadThread;
import cn.talreno.network.util.Hash;
import cn.talreno.network.util.MyLog1;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class DownlaodHandler extends BaseHandler {
	
	  /**
	   * MSG_NORMAL equals MSG_HTTPS_SUCCESS, so a message sent with it is parsed by the base class
	   * as a server reply.
	   */
	  public static final int MSG_NORMAL = 1;
	  public static final int MSG_START = 0;

	  private String TAG = this.getClass().getSimpleName();
	  private String mSignId;
	  public static int TIMEOUT = 1000;
	  private HttpRunnable mRunGetUrl;
	  private String mLocalImgFile;

	/***
	 * 按签名id下载文件，保存到签名id对应的下载目录
	 * @param signId 签名id
	 * @param l 监听
	 */
	public DownlaodHandler(String signId, TSealNetworkListener l) {
		super(l);
		
		mSignId = signId;
		// With no sign id, neither the URL nor mLocalImgFile is set and no download is scheduled.
		if(mSignId == null || mSignId.isEmpty())
		{
			return;
		}
		
		// The query holds id, signId and secret. The secret is the SHA-1 of the device id twice,
		// the download path, the device id again and the sign id. If hashing throws, the URL still
		// goes out with an empty secret.
		String result = "?id=" + NetApplication.getInstance().getDeviceUuid();
		result += "&signId=";
		result += mSignId;
		result += "&secret=";
		
		try {
			result += Hash.SHA1(NetApplication.getInstance().getDeviceUuid() + NetApplication.getInstance().getDeviceUuid() 
					+ "/esign/rest/standard-sign!downloadFile" + NetApplication.getInstance().getDeviceUuid() + mSignId);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The host and path are prefixed last, giving host + path + query.
		result = NetApplication.getInstance().getHostIp() +  "/esign/rest/standard-sign!downloadFile" + result;
		
		mLocalImgFile = NetApplication.getInstance().getDirectoryDownPdf(mSignId);
		final String url = result;

		MyLog1.i(TAG,"开始下载文件:" + mLocalImgFile + "  result :" + result);

		// The thread starts from this handler's looper after 200 ms rather than inside the
		// constructor.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				new DownloadThread(DownlaodHandler.this, url,
						mLocalImgFile, 180).start();
			}
		}, (long) 200);
	}
	  
	public DownlaodHandler(String file, String signId, TSealNetworkListener l) {
		super(l);
		
		mSignId = signId;
		if(mSignId == null || mSignId.isEmpty())
		{
			return;
		}
		
		String result = "?id=" + NetApplication.getInstance().getDeviceUuid();
		result += "&signId=";
		result += mSignId;
		result += "&secret=";
		
		try {
			result += Hash.SHA1(NetApplication.getInstance().getDeviceUuid() + NetApplication.getInstance().getDeviceUuid() 
					+ "/esign/rest/standard-sign!downloadFile" + NetApplication.getInstance().getDeviceUuid() + mSignId);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		result = NetApplication.getInstance().getHostIp() +  "/esign/rest/standard-sign!downloadFile" + result;
		
		// The URL is built as in the sign-id constructor, but the file lands at the caller's path
		// instead of the sign id's download directory.
		mLocalImgFile = file;
		final String url = result;

		MyLog1.i(TAG,"开始下载文件:" + mLocalImgFile + "  result :" + result);

		postDelayed(new Runnable() {

			@Override
			public void run() {
				new DownloadThread(DownlaodHandler.this, url,
						mLocalImgFile, 180).start();
			}
		}, (long) 200);
	}
	
	public DownlaodHandler(String file, final String url, int type, TSealNetworkListener l) {
		super(l);
		
		// The url is used as given, with no signing, and mSignId stays null.
		if(url == null || url.isEmpty())
		{
			return;
		}
		
		mLocalImgFile = file;
		
		MyLog1.i(TAG,"开始下载文件:" + mLocalImgFile + "  result :" + url);
		
		postDelayed(new Runnable() {
			
			@Override
			public void run() {
				new DownloadThread(DownlaodHandler.this, url,
						mLocalImgFile, 180).start();
			}
		}, (long) 200);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result;
		if (msg.what == MSG_DOWN_PDF_FINISH) //下载PDF完成
		{
			result = msg.getData().getString("image_file");
			MyLog1.i(TAG,"下载文件完成:" + mLocalImgFile + "  result :" + result);
			// An empty or missing saved path is dropped; the listener gets neither onComplete nor
			// onError.
			if(result == null || result.isEmpty())
			{
			}
			else
			{
				if (mListener != null) {
					JSONObject objJs = new JSONObject();
					try {
						// Success is reported as {"ret":0,"path":...}, not in the errCode shape
						// BaseHandler uses.
						objJs.put("ret", 0);
						objJs.put("path", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mListener.onComplete(objJs);
				}
			}
		}
	    	else if (msg.what == MSG_DOWN_PDF)// 取得pdf地址后下载，否则重新获取地址
			{
			result = msg.getData().getString("result");
			try {
				JSONObject objJs = NBSJSONObjectInstrumentation.init(result);
				if(objJs.has("url"))
				{
					final String path = objJs.getString("url");
					// The target is reset to the sign id's download directory, replacing any path
					// given to a constructor.
					mLocalImgFile = NetApplication.getInstance().getDirectoryDownPdf(mSignId);
					MyLog1.i(TAG,"开始下载打印图片:" + mLocalImgFile + "  result :" + path);
					
					postDelayed(new Runnable() {
						
						@Override
						public void run() {
							new DownloadThread(DownlaodHandler.this, path,
									mLocalImgFile, 180).start();
						}
					}, (long) 2000);
				}else{
					// A reply without a url field is not reported as an error; mRunGetUrl is
					// posted after one second instead.
					postDelayed(mRunGetUrl, 1000);
				}
				
			} catch (JSONException e) {
				// A reply that is not JSON is only printed, and the listener is not called.
				e.printStackTrace();
			}
		}
		}

}
