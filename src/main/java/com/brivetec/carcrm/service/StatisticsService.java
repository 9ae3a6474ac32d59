/*
 * Forwards page, session, event and configuration calls one-to-one to MobclickAgent and
 * AnalyticsConfig, so callers do not use those classes directly. It also builds a JSON device
 * description from telephony, Wi-Fi and secure settings.
 */
package com.brivetec.carcrm.service;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 友盟统计服务。代替直接的友盟服务<br>
 */
@NBSInstrumented
public class StatisticsService {

    /**
     * Event id constant whose value equals its name.
     */
    public static final String MY_btn_mywelfare = "MY_btn_mywelfare";

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void openActivityDurationTrack(boolean flag) {
        MobclickAgent.openActivityDurationTrack(flag);
    }

    public static void setDebugMode(boolean b) {
        MobclickAgent.setDebugMode(b);
    }

    public static void enableEncrypt(boolean b) {
        AnalyticsConfig.enableEncrypt(b);
    }

    public static void onEvent(Context applicationContext, String btn_mywelfare) {
        MobclickAgent.onEvent(applicationContext, btn_mywelfare);
    }


    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // device_id falls back in order: first the telephony device id, then the Wi-Fi MAC
            // unless it equals the literal 02:00:00:00:00:00, then ANDROID_ID from secure
            // settings.
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            // The MAC is written to the JSON whether or not it ends up as device_id, giving output
            // like {"mac":...,"device_id":...}.
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id) && !"02:00:00:00:00:00".equals(mac)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
