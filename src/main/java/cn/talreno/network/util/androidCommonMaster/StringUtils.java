package cn.talreno.network.util.androidCommonMaster;

/**
 * String Utils
 */
public class StringUtils {
	/**
	 * is null or its length is 0
	 */
	public static boolean isEmpty(CharSequence str) {
		return (str == null || str.length() == 0);
	}

	/**
	 * compare two string, two nulls count as equal
	 */
	public static boolean isEquals(String actual, String expected) {
		return actual == null ? expected == null : actual.equals(expected);
	}
}
