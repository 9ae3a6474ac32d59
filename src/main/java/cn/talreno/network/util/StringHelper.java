/*
 * Strips spaces, tabs and line breaks from text. A null input returns "" instead of throwing.
 */
package cn.talreno.network.util;

import java.util.regex.Pattern;

public class StringHelper {
	private static final Pattern BLANK_AND_BREAK = Pattern.compile("\\s*|\t|\r|\n");

	/**
	 * 去掉字符串中的空格、制表符和换行，null 返回 ""
	 */
	public static String replaceBlankAndBreakLine(String str) {
		if (str == null) {
			return "";
		}
		return BLANK_AND_BREAK.matcher(str).replaceAll("");
	}
}
