package com.renbera.util;

public class StringUtil {

    public static String md5(String str) {
        return EncoderUtils.md5(str);
    }

    /**
     * A fixed-length key for any text (its MD5 hex), fit for file names and storage keys.
     */
    public static String hashKey(String key) {
        return EncoderUtils.md5(key);
    }

    /**
     * null becomes "", anything else is returned as is.
     */
    public static String fixNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
