/*
 * Supplies device facts for an Android app: a stable identifier, build details, a display name,
 * the status bar height, the line-1 phone number and the Bluetooth adapter name. The identifier is
 * worked out once, stored in a private preferences file under key "a" and held in a static field.
 * Later calls in the same process return the cached field, and later processes read the stored
 * value back from preferences. The status bar height is also cached in a static field once a
 * positive value is found. The other methods read system services or Build fields on every call.
 */
package com.renbera.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brivetec.carcrm.base.AppUtils;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * DeviceUtil.java 手机设备相关的工具类
 *
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    private static final boolean DEBUG = false;
    /**
     * Preference key under which the encoded identifier is kept in the
     * "RESERVED_PREFERENCE_DEVICE" file.
     */
    private static final String DEVICE_ID = "a";
    /**
     * In-memory copy of the identifier. It is null until the first getDeviceID call fills it, and
     * it is only read or written under the class lock.
     */
    private static String deviceID = null;
    /**
     * Cached status bar height in pixels. A value of 0 means it is not yet known, so the lookup is
     * retried on the next call.
     */
    private static int statusBarHeight = 0;

    /**
     * 功能：获取手机设备的唯一号 保存在SharedPreferences中，为了提高访问速度，维护在系统内存中
     *
     * @return 设备的唯一号
     */
    public final static String getDeviceID() {
        // Locking on the class makes the check, the read and the first write happen only once,
        // even when several threads call at the same time.
        synchronized (DeviceUtil.class) {
            if (deviceID != null)
                return deviceID;

            Context c = AppUtils.getContext();
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            SharedPreferences sp = c.getSharedPreferences("RESERVED_PREFERENCE_DEVICE", 0);

            deviceID = sp.getString(DEVICE_ID, null);

            // A stored value is passed through Base64.decode and returned without recomputing it,
            // so the identifier does not change when the sources below change.
            if (deviceID != null) {
                deviceID = new String(Base64.decode(deviceID, 0));
                return deviceID;
            }

            // First run: a raw identifier is picked from hardware or system sources, then passed
            // through StringUtil.hashKey before it is stored and returned.
            deviceID = getDeviceIDInner(c);
            deviceID = StringUtil.hashKey(deviceID); //hash一下

            final SharedPreferences.Editor editor = sp.edit();
            // The value is stored as Base64.encode of its bytes, which the decode step above
            // reverses. commit writes synchronously, so the value is on disk before the method
            // returns.
            editor.putString(DEVICE_ID, new String(Base64.encode(deviceID.getBytes(), 0)));
            editor.commit();
            return deviceID;
        }
    }

    /**
     * Tries the sources in a fixed order and returns the first usable one: the telephony device
     * ID, then the Wi-Fi MAC, then ANDROID_ID, and a random UUID last.
     */
    private final static String getDeviceIDInner(Context c) {
        String tmDevice, androidId, wifiMac;
        try {
            tmDevice = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // An exception here leaves tmDevice null, so the later sources are consulted.
            tmDevice = null;
        }
        if (tmDevice != null) {
            return tmDevice; // Just use device on phone
        }

        WifiManager wifiMgr = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        // Any exception while reading Wi-Fi info is printed, and the search moves on to
        // ANDROID_ID. This includes a null manager or null connection info.
        try {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            wifiMac = wifiInfo.getMacAddress();
            // Where the device ID is refused (Android 6 and later), every device answers this same
            // placeholder address, so it is passed over like a missing one.
            if (wifiMac != null && !"02:00:00:00:00:00".equals(wifiMac)) {
                return wifiMac; // Just use device on tablet
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            return androidId; // Just use a device dependent id on other android device
        }

        // Reached only when all three sources give nothing. This is the one source not tied to the
        // device, so it stays the same only through the stored preference.
        return UUID.randomUUID().toString(); // Just use a random uuid
    }

    /**
     * 功能：获取手机信息
     *
     * @return 手机信息
     */
    public final static String getDeviceInfo() {
        // Joins seventeen labelled Build fields with no separator between entries, as in
        // "Build.BOARD:xBuild.BRAND:y…", for diagnostics.
        StringBuilder sb = new StringBuilder();
        sb.append("Build.BOARD:" + Build.BOARD);
        sb.append("Build.BRAND:" + Build.BRAND);
        sb.append("Build.CPU_ABI:" + Build.CPU_ABI);
        sb.append("Build.DEVICE:" + Build.DEVICE);
        sb.append("Build.DISPLAY:" + Build.DISPLAY);
        sb.append("Build.FINGERPRINT:" + Build.FINGERPRINT);
        sb.append("Build.HOST:" + Build.HOST);
        sb.append("Build.ID:" + Build.ID);
        sb.append("Build.MANUFACTURER:" + Build.MANUFACTURER);
        sb.append("Build.MODEL:" + Build.MODEL);
        sb.append("Build.PRODUCT:" + Build.PRODUCT);
        sb.append("Build.TAGS:" + Build.TAGS);
        sb.append("Build.USER:" + Build.USER);
        sb.append("Build.VERSION.CODENAME:" + Build.VERSION.CODENAME);
        sb.append("Build.VERSION.INCREMENTAL:" + Build.VERSION.INCREMENTAL);
        sb.append("Build.VERSION.RELEASE:" + Build.VERSION.RELEASE);
        sb.append("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        return sb.toString();
    }

    /**
     * Builds "brand model release". Brand falls back to manufacturer and then "Android", a null
     * model becomes empty, and a null release becomes "sdk " plus the API level. For example, with
     * brand, manufacturer and model all null, the result is "Android  sdk 23" with two spaces.
     */
    public final static String getDeviceName() {
        StringBuilder sb = new StringBuilder();
        String tmp = Build.BRAND;
        if (tmp == null) {
            tmp = Build.MANUFACTURER;
        }
        if (tmp == null)
            tmp = "Android";
        sb.append(tmp);
        sb.append(" ");
        tmp = Build.MODEL;
        sb.append(tmp == null ? "" : tmp);
        sb.append(" ");
        tmp = Build.VERSION.RELEASE;
        if (tmp == null)
            tmp = "sdk " + Build.VERSION.SDK_INT;
        sb.append(tmp);
        return sb.toString();
    }

    /**
     * 获取状态栏高度
     *
     * @param activity Activity对象
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // A cached positive height is returned even for a null Activity, so once the height is
        // known, callers without an Activity still get it.
        if (statusBarHeight > 0)
            return statusBarHeight;

        if (activity == null)
            return 0;

        try {
            // Reads the platform's internal dimension id for status_bar_height by reflection and
            // turns it into pixels with this activity's resources. Any failure is printed and
            // leaves the cache at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback: the top of the decor view's visible display frame. This can be 0 before the
        // window is laid out, in which case the cache stays unset and the next call tries again.
        if (statusBarHeight <= 0) {
            Rect frameHoriz = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frameHoriz);
            statusBarHeight = frameHoriz.top;
        }
        return statusBarHeight;
    }

    public static String getLocalPhoneNumber() {
        // Returns the line-1 number from telephony, or "" when the service is missing or the
        // number is null or empty, so callers never receive null.
        TelephonyManager tManager = (TelephonyManager) AppUtils.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tManager != null) {
            String phoneNumber = tManager.getLine1Number();
            if (TextUtils.isEmpty(phoneNumber)) {
                return "";
            }
            return phoneNumber;
        }
        return "";

    }

    public static String getPhoneName() {
        // Returns the Bluetooth adapter's name, or "" when the device has no adapter or the name
        // is empty.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String deviceName = bluetoothAdapter == null ? null : bluetoothAdapter.getName();
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        return deviceName;

    }

}
