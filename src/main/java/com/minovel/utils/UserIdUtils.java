package com.minovel.utils;

/**
 * 讯别授权ID: the user id that names the licence file (&lt;UserID&gt;.lic).
 */
public class UserIdUtils {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
