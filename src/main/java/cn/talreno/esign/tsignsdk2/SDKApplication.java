/*
 * Holds process-wide session state as a lazily built singleton, not as a framework-started
 * Application. getInstance restores the saved UserBean and AppInfoBean and pushes the token, token
 * digest, host, port and URLs into NetApplication. The device id is read through TESeal's context,
 * so TESeal.createInstance must store its context before the first getInstance call. The remaining
 * helpers describe the device and the app, and show toasts.
 */
package cn.talreno.esign.tsignsdk2;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.talreno.esign.tsignsdk2.bean.AppInfoBean;
import cn.talreno.esign.tsignsdk2.bean.UserBean;
import cn.talreno.network.NetApplication;
import cn.talreno.network.util.MyLog1;
import cn.talreno.network.util.androidCommonMaster.DigestUtils;

import java.util.Map;

/**
 * 全局参数管理类
 */
public class SDKApplication extends Application {
	/**
	 * Set on the first getInstance call and reused afterwards.
	 */
	private static SDKApplication instance;
	/**
	 * getToken and getUsername read this without a null check, so they rely on setUserinfo having
	 * run, which getInstance does before returning.
	 */
	private UserBean mUserinfo; // 用户数据的保存

	private Toast mToast = null;
	private String mOS;
	public static Map<String, Long> map;


	private String mMacAddress;
	/**
	 * Starts as an empty bean, so setAppInfo(null) still has a value to save and push.
	 */
	private AppInfoBean mAppInfo = new AppInfoBean();

	public String getToken() {
		return mUserinfo.getToken();
	}
	public AppInfoBean getAppInfo() {
		return mAppInfo;
	}
	/**
	 * A null argument keeps the current bean. It is still saved again and pushed to
	 * NetApplication.
	 */
	public void setAppInfo(AppInfoBean mAppInfo){
		if(mAppInfo !=null){
			this.mAppInfo = mAppInfo;
		}
		this.mAppInfo.save2Preferences();
		NetApplication.getInstance().setAllUrlInfo(this.mAppInfo.getAllUrlInfo());
		MyLog1.i("sdkdev", "mAppInfo.getHostIp()"+this.mAppInfo.getHostIp());
		MyLog1.i("sdkdev", "mAppInfo.getHostPort()"+this.mAppInfo.getHostPort());
		// Integer.valueOf throws NumberFormatException when the stored port is not a decimal
		// number.
		NetApplication.getInstance().setHostPort(Integer.valueOf(this.mAppInfo.getHostPort()));
		NetApplication.getInstance().setHostIp(this.mAppInfo.getHostIp());
	}
	
	/**
	 * Digest of the device id followed by the token. For example, id "abc" and token "t1" give
	 * md5("abct1"); a null token is joined as "null".
	 */
	public String getMd5ForToken() {
		return DigestUtils.md5(getEquipId() + getToken());
	}
	
	public String getMd5ForHttp() {
		return DigestUtils.md5(getEquipId());
	}

	private SDKApplication() {
	}

	public String getEquipId() {
		// Uses TESeal's stored context, so this fails if TESeal has no instance or context yet.
		return Settings.Secure.getString(TESeal.getInstance().getAppContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	/**
	 * The instance is assigned before setUserinfo runs, so the getInstance calls inside
	 * setUserinfo return it rather than building a second one.
	 */
	public static SDKApplication getInstance() {
		if (instance == null) {
			instance = new SDKApplication();
			instance.onCreate();
			//设置用户信息
			UserBean userinfo =(UserBean) new  UserBean().ReadFromPreferences();
			if(userinfo == null){
				userinfo = new UserBean();
			}
			MyLog1.d("sdkdev111","userinfo.getToken() loaded");
			instance.setUserinfo(userinfo);

			// Passes the saved AppInfoBean, or null, which keeps the default bean; either way
			// host, port and URLs reach NetApplication.
			instance.setAppInfo((AppInfoBean)instance.mAppInfo.ReadFromPreferences());
		}
		return instance;
	}

	/**
	 * 得到 userinfo
	 *
	 * @return the userinfo
	 */
	public UserBean getUserinfo() {
		if (mUserinfo == null) {
			mUserinfo = new UserBean();
		}
		return mUserinfo;
	}

	/**
	 * @param userinfo
	 *            the userinfo to set
	 */
	public void setUserinfo(UserBean userinfo) {
		// These logs call size() on both seal lists, so the bean and its lists must be non-null
		// here.
		MyLog1.d("sdkdev123", "setUserinfo   userinfo.getSeals().size()="+userinfo.getSeals().size());
		MyLog1.d("sdkdev123", "setUserinfo   userinfo.getSeals().size()="+userinfo.getPassSeals().size());
		this.mUserinfo = userinfo;
		// Saves first, then gives NetApplication the token and its digest; the digest also needs
		// the device id.
		this.mUserinfo.save2Preferences();
		MyLog1.d("sdkdev111","保存userinfo.getToken()");
		NetApplication.getInstance().setToken(getInstance().getToken());
		NetApplication.getInstance().setTokenMD5( getInstance().getMd5ForToken());
	}

	/**
	 * Clears only NetApplication's copy; mUserinfo and its saved preferences keep the token.
	 */
	public void clearToken() {
		NetApplication.getInstance().Clear();
	}

	public String getUsername() {
		return mUserinfo.getUsername();
	}

	public int getVersionCode() {
		// 得到版本号
		int versonCode = 1;
		// Falls back to 1 if the package lookup throws.
		try {
			versonCode = TESeal.getInstance().getAppContext().getPackageManager()
					.getPackageInfo(TESeal.getInstance().getAppContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			MyLog1.e("VersionInfo", "Exception", e);
		}
		return versonCode;
	}

	/**
	 * 接近中间弹出toast,自己控制显示长度
	 *
	 * @param info
	 */
	public void midToast(String info) {
		// Reuses one Toast. Only the first call centers it and turns its text white; later calls
		// just replace the text and show it again, so rapid calls update one toast rather than
		// queueing several.
		if (mToast == null) {
			mToast = Toast.makeText(TESeal.getInstance().getAppContext(), info, Toast.LENGTH_LONG);
			mToast.setGravity(Gravity.CENTER, 0, 0);

			TextView tv = (TextView) mToast.getView().findViewById(android.R.id.message);
			tv.setTextColor(Color.WHITE);

			mToast.show();
		} else {
			mToast.setText(info);
			mToast.show();
		}
	}

	public String getChannel() {
		return NetApplication.getInstance().getProjectId();
	}

	/**
	 * Joins the SSIDs with a trailing ";", for example "home;office;". Returns "" when there are
	 * no results or an exception occurs.
	 */
	public String getWifiList() {
		String wifiList = "";
		try {
			WifiManager wifiManager = (WifiManager) TESeal.getInstance().getAppContext().getSystemService(Context.WIFI_SERVICE);
			for (ScanResult sr : wifiManager.getScanResults()) {
					wifiList += sr.SSID + ";";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wifiList;
	}

	/**
	 * Returns NetApplication's device UUID, not a hardware address.
	 */
	public String getMacAddress() {
		return NetApplication.getInstance().getDeviceUuid();
	}

	public String getOS() {
		// Built once and cached. RELEASE and PRODUCT are joined with no separator.
		if (mOS == null) {
			mOS = "osType:android" + ",phoneType:" + Build.MODEL + ",SDKVer:" + Build.VERSION.SDK + ",osVer:" + Build.VERSION.RELEASE + Build.PRODUCT;
		}
		return mOS;
	}

	/**
	 * Each byte becomes unsigned hex with no zero padding. For example, {0x0A, -1} becomes "a" +
	 * "ff" = "aff", so different byte arrays can give the same string.
	 */
	private String getMacString(byte[] Mac) {
		String mac = "";
		for (int i = 0; Mac != null && i < Mac.length; i++) {
			int m;
			if (Mac[i] < 0) {
				m = Mac[i] + 256;
			} else {
				m = Mac[i] + 0;
			}
			mac = mac + Integer.toHexString(m);
		}

		return mac;
	}

	/**
	 * Always returns false.
	 */
	public boolean isDebug() {
		boolean isDebug = false;
		return isDebug;
	}

}
