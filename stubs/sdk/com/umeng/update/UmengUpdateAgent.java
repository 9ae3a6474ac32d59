// Stand-in for the Umeng update SDK (not available): configuration calls do nothing.
package com.umeng.update;

public class UmengUpdateAgent {

    public static void setChannel(String channel) {
    }
}
