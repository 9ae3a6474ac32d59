package com.renbera.ui.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class Validate {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // Printable ASCII without the space: digits, letters and English symbols.
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,}$");

    /**
     * An 11-digit mainland mobile number, e.g. 13812345678.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Same check as isMobile, for values that may not be phone numbers at all.
     */
    public static boolean isMobileNO(String mobile) {
        return isMobile(mobile);
    }

    /**
     * At least 6 digits, letters or English symbols.
     */
    public static boolean password(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
