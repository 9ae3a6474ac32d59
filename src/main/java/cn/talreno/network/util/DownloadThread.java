/*
 * Copies the response body of a URL into a local file on its own thread. It reports to the given
 * handler either MSG_DOWN_PDF_FINISH with the path or MSG_HTTPS_ERROR.
 */
package cn.talreno.network.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.talreno.network.handler.BaseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into localFile, then posts MSG_DOWN_PDF_FINISH with the path as "image_file", or
 * MSG_HTTPS_ERROR when the download fails.
 */
public class DownloadThread extends Thread {
	private final Handler mHandler;
	private final String mUrl;
	private final String mLocalFile;
	private final int mTimeoutSeconds;

	public DownloadThread(Handler handler, String url, String localFile, int timeoutSeconds) {
		mHandler = handler;
		mUrl = url;
		mLocalFile = localFile;
		mTimeoutSeconds = timeoutSeconds;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
			// The timeout is given in seconds and converted to milliseconds, so 30 becomes 30000
			// for both connecting and reading.
			conn.setConnectTimeout(mTimeoutSeconds * 1000);
			conn.setReadTimeout(mTimeoutSeconds * 1000);
			File file = new File(mLocalFile);
			// The parent directories are created first so that FileOutputStream can open a path in
			// a folder that does not yet exist.
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = null;
			// The finally block closes both streams and disconnects even when the copy throws.
			// That exception still reaches the outer catch.
			try {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
				conn.disconnect();
			}
			// The success message is sent only after the streams are closed, so the handler sees a
			// complete file.
			Message msg = mHandler.obtainMessage(BaseHandler.MSG_DOWN_PDF_FINISH);
			Bundle data = new Bundle();
			data.putString("image_file", mLocalFile);
			msg.setData(data);
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			// A bad URL, a timeout, a read failure or a write failure all end here. The error is
			// logged, and an empty MSG_HTTPS_ERROR is sent without a path.
			MyLog1.e("DownloadThread", "下载失败:" + mUrl, e);
			mHandler.sendEmptyMessage(BaseHandler.MSG_HTTPS_ERROR);
		}
	}
}
