// Stand-in for the Umeng analytics SDK (not available): configuration calls do nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }

    public static void setChannel(String channel) {
    }
}
