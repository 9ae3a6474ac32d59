// Stand-in for the Easemob (hyphenate) customer-service chat SDK (not available): logs through android.util.Log.
package com.hyphenate.helpdesk.util;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
