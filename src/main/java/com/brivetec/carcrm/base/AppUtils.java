/*
 * Keeps process-wide registries: a list of live activities in registration order, a map of
 * fragments keyed by page name, and the application object used as the global context.
 * BaseActivity adds itself in onCreate and removes itself in onDestroy. BaseApplication sets the
 * context in its onCreate, so getContext returns null until that or an addActivity call has run.
 * The same static state backs the bulk finishing helpers, the channel lookup for URLs, the
 * emulator checks and the lock query.
 */
package com.brivetec.carcrm.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;
import com.brivetec.carcrm.activity.Html5Activity;
import com.brivetec.carcrm.activity.HomeActivity;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AppUtils {
    /**
     * Overwritten by setInstance and again by each addActivity whose application context is
     * non-null, so it holds the most recently seen application object.
     */
    private static BaseApplication mContext ;
    private static List<Activity> mActivityList = new LinkedList<Activity>();
    private static AppUtils instance = new AppUtils();

    private AppUtils(){}

    public static AppUtils getInstance(){
        return instance;
    }

    public int getActivityCount(){
        return mActivityList.size();
    }

    public void addActivity(Activity activity){
        mActivityList.add(activity);
        if(activity!=null && activity.getApplicationContext()!=null){
            mContext = (BaseApplication) activity.getApplicationContext();
        }

    }
    /**
     * A second fragment with the same page name replaces the first entry.
     */
    private static Map<String,BaseFragment> myFragmentsMap = new HashMap<>();
    public void addFragment(BaseFragment fragment){
        myFragmentsMap.put(fragment.getPageName(),fragment);
    }
    public void delFrament(BaseFragment fragment){
        myFragmentsMap.remove(fragment.getPageName());
    }

    /**
     * Finishes the fragment's host activity, not just the fragment. An unknown name, a detached
     * fragment or an activity that is already finishing makes this a no-op.
     */
    public void finishFramentByName(String fragmentName){
        BaseFragment fragment = myFragmentsMap.get(fragmentName);

        if(fragment != null){
            FragmentActivity activity = fragment.getActivity();
            if(activity!=null && activity.isFinishing() == false) {
                activity.finish();
            }
        }
    }

    public static void setInstance(BaseApplication ins){
        mContext = ins;
    }

    public void delActivity(Activity activity) {
        mActivityList.remove(activity);
    }


    public static BaseApplication getContext() {
        return mContext;
    }

    public void exit() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
    }

    /**
     * 退到起始界面
     */
    public static void popAll() {
        if (mActivityList.size() == 1)
            return;

        // Stops one short of the end, so only the most recently added activity survives; with
        // [Home, A, B] registered, Home and A are finished and B stays.
        for (int i =0;i<mActivityList.size()-1;i++) {
            mActivityList.get(i).finish();
        }
    }

    /**
     * 退出软件
     */
    public static void exitSys() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        // 退出JVM(java虚拟机),释放内存空间
        System.exit(0);
    }


    public void removeAll(){
        for (Activity activity : mActivityList) {
            // HomeActivity and Html5Activity instances stay open. Every other registered
            // activity is finished.
            if(!(activity instanceof HomeActivity) && !(activity instanceof Html5Activity)){
                activity.finish();
            }
        }
    }

    /**
     * 获取渠道英文名称
     */
    public static String getChannelCode(){
        // Reads the channel name stored by the packer library for this package and uses the second
        // argument as the default when none is found. It needs getContext to be set first.
        return PackerNg.getMarket(getContext(), "pgyer");
    }


    public static String getSystemInfoUrl(String url){
        // Uses "?" or "&" depending on whether the URL already has a query, e.g. "page" becomes
        // "page?appChannel=X" and "page?a=1" becomes "page?a=1&appChannel=X".
        return url.indexOf("?")<0?(url+"?appChannel="+getChannelCode()):(url+"&appChannel="+getChannelCode());
    }

    public static boolean isEmulator(Context context) {

        String mImei = getImei();
        String mSerial =  android.os.Build.SERIAL;
        String mModel =  android.os.Build.MODEL;

        String AndroidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        Logger.d("emulator_info-imei:" + mImei);
        Logger.d("emulator_info-serial:" + mSerial);
        Logger.d("emulator_info-model:" + mModel);
        Logger.d("emulator_info-PRODUCT:" + Build.PRODUCT);

        // One signal is enough: the fixed IMEI string above, a null or empty Android ID, or a
        // build property match from CheckEmulatorBuild.
        if("000000000000000".equals(mImei) || TextUtils.isEmpty(AndroidId)
                ||CheckEmulatorBuild()
                )
            return true;

        return false;
    }

    public static String getImei(){
        String imei = "";
        try{
            // Any exception, such as a missing permission or a null context, yields "" instead; a
            // null returned by the service itself is passed through.
            imei = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }catch (Exception e){
            imei ="";
        }

        return imei;
    }

    public static Boolean CheckEmulatorBuild() {
        boolean isEmulator = false;
        String BOARD = android.os.Build.BOARD;
        String BOOTLOADER = android.os.Build.BOOTLOADER;
        String BRAND = android.os.Build.BRAND;
        String DEVICE = android.os.Build.DEVICE;
        String HARDWARE = android.os.Build.HARDWARE;
        String MODEL = android.os.Build.MODEL;
        String PRODUCT = android.os.Build.PRODUCT;

        // Only case-insensitive exact matches count. BOARD and BOOTLOADER are read but play no
        // part in the test.
        if ("generic".equalsIgnoreCase(BRAND)
                || "generic".equalsIgnoreCase(DEVICE)
                || "sdk".equalsIgnoreCase(MODEL)
                || "sdk".equalsIgnoreCase(PRODUCT)
                || "goldfish".equalsIgnoreCase(HARDWARE))
            isEmulator = true;

        return isEmulator;
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Gives null when the key is absent, and also when the package has no meta-data
            // bundle, because the resulting exception is caught.
            Object value = appInfo.metaData.get(key);
            return value != null ? value.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The application's lock state (BaseApplication.isLocked), which the unlock redirect in
     * BaseActivity.onResume reads.
     */
    public static boolean isLocked(){
        return mContext != null && mContext.isLocked();
    }
}
