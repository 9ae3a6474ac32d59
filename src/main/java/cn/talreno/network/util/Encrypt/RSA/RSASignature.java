/*
 * Signs text with SHA256withRSA using a Base64 PKCS#8 private key, and returns the signature as
 * Base64. Any failure gives null instead of an exception.
 */
package cn.talreno.network.util.Encrypt.RSA;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSASignature {
	public static final String SIGN_ALGORITHMS = "SHA256WithRSA";

	/**
	 * RSA签名
	 * @param content 待签名数据
	 * @param privateKey Base64 编码的 PKCS8 私钥
	 * @param charset 编码
	 * @return Base64 签名值，失败返回 null
	 */
	public static String sign(String content, String privateKey, String charset) {
		try {
			// The key text is decoded with Android's Base64.DEFAULT, which skips line breaks.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(key);
			signature.update(content.getBytes(charset));
			// Base64.DEFAULT output wraps at 76 characters and ends with a newline. Callers
			// comparing or embedding the value may need to strip these.
			return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
