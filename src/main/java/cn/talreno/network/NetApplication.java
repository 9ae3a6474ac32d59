/*
 * One lazily created instance holds the network session: project credentials, the login token and
 * its MD5, the cookie, server addresses and request-signing settings, all read and written through
 * plain accessors. Clear ends a session but keeps the project, address and signing fields.
 */
package cn.talreno.network;

import android.os.Build;
import android.os.Environment;

import cn.talreno.network.bean.UrlInfoBean;
import cn.talreno.network.enums.Sign.EnumAlgorithm;
import cn.talreno.network.enums.Sign.EnumSignModel;

import java.util.UUID;

/**
 * Network-side session state shared by the handlers: project credentials, token, server addresses
 * and the request-signing settings.
 */
public class NetApplication {
	private static NetApplication mInstance;

	/**
	 * Filled on the first call to getDeviceUuid.
	 */
	private String mDeviceUuid;
	private String mProjectId;
	private String mProjectSecret;
	private String mToken;
	/**
	 * The token's MD5 as supplied through setTokenMD5; this class does not compute it.
	 */
	private String mTokenMD5;
	private String mUrlGetApiInfo;
	private String mUrlGetInterfaceVersion;
	private String mHostIp;
	private int mHostPort;
	private UrlInfoBean mAllUrlInfo;
	private String mCookie;
	private boolean mIsLogin = false;
	private String mSignSecret;
	/**
	 * Request signing defaults to hmacsha256 in the normal model.
	 */
	private EnumAlgorithm mAlgorithm = EnumAlgorithm.hmacsha256;
	private EnumSignModel mSignModel = EnumSignModel.normal;

	private NetApplication() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized NetApplication getInstance() {
		if (mInstance == null) {
			mInstance = new NetApplication();
		}
		return mInstance;
	}

	/**
	 * Stable id of this device, built from the build properties so that it needs no context.
	 */
	public String getDeviceUuid() {
		// Computed once and cached. The same build properties always give the same name-based
		// (MD5, version 3) UUID, so the id survives reinstalls but changes when a system update
		// alters the fingerprint.
		if (mDeviceUuid == null) {
			mDeviceUuid = UUID.nameUUIDFromBytes((Build.BRAND + Build.DEVICE + Build.MODEL + Build.PRODUCT
					+ Build.FINGERPRINT).getBytes()).toString();
		}
		return mDeviceUuid;
	}

	public String getProjectId() {
		return mProjectId;
	}

	public void setProjectId(String projectId) {
		mProjectId = projectId;
	}

	public String getProjectSecret() {
		return mProjectSecret;
	}

	public void setProjectSecret(String projectSecret) {
		mProjectSecret = projectSecret;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		mToken = token;
	}

	public String getTokenMD5() {
		return mTokenMD5;
	}

	public void setTokenMD5(String tokenMD5) {
		mTokenMD5 = tokenMD5;
	}

	public String getUrlGetApiInfo() {
		return mUrlGetApiInfo;
	}

	public void setUrlGetApiInfo(String url) {
		mUrlGetApiInfo = url;
	}

	public String getUrlGetInterfaceVersion() {
		return mUrlGetInterfaceVersion;
	}

	public void setUrlGetInterfaceVersion(String url) {
		mUrlGetInterfaceVersion = url;
	}

	public String getHostIp() {
		return mHostIp;
	}

	public void setHostIp(String hostIp) {
		mHostIp = hostIp;
	}

	public int getHostPort() {
		return mHostPort;
	}

	public void setHostPort(int hostPort) {
		mHostPort = hostPort;
	}

	public UrlInfoBean getAllUrlInfo() {
		return mAllUrlInfo;
	}

	public void setAllUrlInfo(UrlInfoBean allUrlInfo) {
		mAllUrlInfo = allUrlInfo;
	}

	public String getCookie() {
		return mCookie;
	}

	public void setCookie(String cookie) {
		mCookie = cookie;
	}

	public void setIsLogin(boolean isLogin) {
		mIsLogin = isLogin;
	}

	public String getmSignSecret() {
		return mSignSecret;
	}

	public EnumAlgorithm getmAlgorithm() {
		return mAlgorithm;
	}

	public EnumSignModel getmSignModel() {
		return mSignModel;
	}

	/**
	 * Local file a downloaded document of the given signId is saved to.
	 */
	public String getDirectoryDownPdf(String signId) {
		// For signId "abc" this is tsign/pdf/abc.pdf under the external storage root; nothing here
		// creates the folder.
		return Environment.getExternalStorageDirectory() + "/tsign/pdf/" + signId + ".pdf";
	}

	/**
	 * Drops the session: token, its MD5, the cookie and the login flag.
	 */
	public void Clear() {
		mToken = null;
		mTokenMD5 = null;
		mCookie = null;
		mIsLogin = false;
	}
}
