/*
 * Turns a string into the lowercase hex of the MD5 digest of its UTF-8 bytes. Null input gives
 * null, and so does a JVM without MD5 or UTF-8, after the stack trace is printed.
 */
package cn.talreno.network.util.androidCommonMaster;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest Utils
 */
public class DigestUtils {
	private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	/**
	 * encode by md5, lowercase hex of the UTF-8 bytes
	 */
	public static String md5(String str) {
		if (str == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0, j = 0; i < digest.length; i++) {
				// Each byte gives two chars, high nibble first. Masking before the shift keeps a
				// negative byte in range: 0xAB gives 'a' then 'b'.
				out[j++] = HEX_DIGITS[(0xF0 & digest[i]) >>> 4];
				out[j++] = HEX_DIGITS[0x0F & digest[i]];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
