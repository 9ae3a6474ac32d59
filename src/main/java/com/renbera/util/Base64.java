package com.renbera.util;

/**
 * Base64 with the flags of android.util.Base64 (0 = DEFAULT).
 */
public class Base64 {

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }
}
