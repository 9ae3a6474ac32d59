package com.brivetec.carcrm.bean;

import android.content.Context;

/**
 * All methods are native and implemented in the appsign-jni library.
 */
public class Signature {
	/**
	 * 用于 Https 签名获取
	 * 
	 * @param context
	 * @param RequestSrc
	 *            请求类型 :0-mobile ;1-web
	 * @return 签名
	 */
	public static native String getMethod(Context context, int RequestSrc);

	/**
	 * 共享抽屉之签名算法（加密算法，不是摘要算法）
	 * 
	 * @param context
	 * @param count
	 *            时间戳
	 * @return 签名
	 */
	public static native String getSignatureFromJNI(Context context, String count);

	/**
	 * @return keyStore 密码
	 */
	public static native String getKeyStoreP();

	/**
	 * @return 获取 verifyAppsign 验证所需p12 证书密码
	 */
	public static native String getP12Key();

	/**
	 * @return 获取mqtt 的 keyStoreP
	 */
	public static native String getMqttKeyStoreP();

	static {
		// The library loads when the class is first initialised. If it is missing, the first use
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("appsign-jni");
	}

}
