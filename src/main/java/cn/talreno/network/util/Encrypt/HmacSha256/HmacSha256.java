package cn.talreno.network.util.Encrypt.HmacSha256;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha256 {
	/**
	 * Base64 of HMAC-SHA256(content, key), both read in the given charset; null when it fails.
	 */
	public static String encode(String content, String key, String charset) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(charset), "HmacSHA256"));
			return Base64.encodeToString(mac.doFinal(content.getBytes(charset)), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
