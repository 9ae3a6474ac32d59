/*
 * Two helpers for the SDK screens: reading a whole file into one line of Base64, and showing a
 * message dialog whose single 确定 button simply dismisses it.
 */
package cn.talreno.esign.tsignsdk2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;

import cn.talreno.network.util.MyLog1;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Common {

	/**
	 * 文件内容转 Base64（不换行），读取失败返回 null
	 */
	public static String fileToBase64(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				int len;
				// read returns -1 only at end of file, so the loop copies the whole file in
				// 4096-byte chunks.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			// A missing or unreadable file also ends up here, and the caller gets null.
			MyLog1.e("Common", "fileToBase64 " + path, e);
			return null;
		}
	}

	/**
	 * 弹出只有“确定”按钮的提示框
	 */
	public static void alert(Activity activity, String msg) {
		new AlertDialog.Builder(activity)
				.setMessage(msg)
				.setPositiveButton("确定", null)
				.show();
	}
}
