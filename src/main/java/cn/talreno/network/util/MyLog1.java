/*
 * Passes each call unchanged to android.util.Log at the matching level, adding no filtering or
 * formatting.
 */
package cn.talreno.network.util;

import android.util.Log;

/**
 * Log output of the e-sign SDK.
 */
public class MyLog1 {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
