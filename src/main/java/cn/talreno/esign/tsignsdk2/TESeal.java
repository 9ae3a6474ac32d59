/*
 * Entry point of the SDK and the only holder of the current signing flow. createInstance runs
 * once: it stores the context, builds SDKApplication, hands project credentials and the token to
 * NetApplication, chooses monitor URLs from the server enum, requests API info and empties the
 * image cache. Each of the three public flow methods resets ProcessData and records the listener,
 * activity and scene, then calls login. login gets an OAuth2 token by project id; on success sign
 * opens the activity that matches the scene, and failures go to SDKResponse.responseError as JSON.
 */
package cn.talreno.esign.tsignsdk2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.talreno.esign.tsignsdk2.bean.BaseResponse;
import cn.talreno.esign.tsignsdk2.bean.ProcessData;
import cn.talreno.esign.tsignsdk2.bean.SDKResponse;
import cn.talreno.esign.tsignsdk2.bean.UserBean;
import cn.talreno.esign.tsignsdk2.custom.Custom;
import cn.talreno.esign.tsignsdk2.enums.EnumLocation;
import cn.talreno.esign.tsignsdk2.enums.EnumServer;
import cn.talreno.esign.tsignsdk2.model.GetAPIInfoModel;
import cn.talreno.esign.tsignsdk2.model.Interface.ILoginModel;
import cn.talreno.esign.tsignsdk2.model.LoginModel;
import cn.talreno.esign.tsignsdk2.util.PageChangeAnim;
import cn.talreno.esign.tsignsdk2.util.extend.TESealNetWorkListeners;
import cn.talreno.esign.tsignsdk2.view.Activity.HandSignActivity;
import cn.talreno.esign.tsignsdk2.view.Activity.QuickToSignActivity;
import cn.talreno.esign.tsignsdk2.view.Activity.TakePhotoAndSignActivity;
import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.util.MyLog1;
import cn.talreno.network.util.androidCommonMaster.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TESeal {
	/**
	 * Created only by createInstance; null until then.
	 */
	private static TESeal mTESeal;
	private SDKApplication sdkApplication;
	private Context appContext;
	private Activity mActivityContent;
	private Custom mCustom;
	/**
	 * Set by the flow methods and read by sign to choose the activity.
	 */
	private EnumScene mScene;
	/**
	 * Replaced at the start of each flow, so values from an earlier flow do not carry over.
	 */
	private ProcessData processData;// 流程数据
	private TESealNetWorkListeners mListener;// 回调接口

	public TESealNetWorkListeners getmListener() {
		return mListener;
	}

	public Custom getmCustom() {
		return mCustom;
	}

	public void setmCustom(Custom mCustom) {
		this.mCustom = mCustom;
	}

	public Context getAppContext() {
		return appContext;
	}

	public SDKApplication getSdkApplication() {
		return sdkApplication;
	}

	public ProcessData getProcessData() {
		return processData;
	}

	/**
	 * Only the first call has effect; later calls ignore their arguments and return the existing
	 * instance.
	 */
	public static TESeal createInstance(Context appcontext, String project_id, String project_secret, EnumServer server) {
		if (mTESeal == null) {
			mTESeal = new TESeal();
			// Must be set before SDKApplication.getInstance, which reads the device id through
			// this context.
			mTESeal.appContext = appcontext;
			mTESeal.sdkApplication = SDKApplication.getInstance();
			MyLog1.d("sdkdev", "TESeal初始化成功   project_id="+project_id);

			// Empty credentials only raise a toast and setup continues; login later refuses to
			// proceed and reports an error.
			if(StringUtils.isEmpty(project_id)||StringUtils.isEmpty(project_secret)) {
				Toast.makeText(appcontext,"\"初始化e签宝sdk时project_id和project_secret不能为空\"",Toast.LENGTH_SHORT).show();
			}
			// Token comes from the user restored by SDKApplication.getInstance.
			NetApplication.getInstance().setToken(mTESeal.sdkApplication.getToken());
			NetApplication.getInstance().setProjectId(project_id);
			NetApplication.getInstance().setProjectSecret(project_secret);

			// Sets the API info URL that getAPIInfo needs, so it must run first. The boolean
			// result is ignored, and an unmatched server leaves the URLs unchanged.
			setServerPath(server);
			// The callbacks are empty, so the outcome of this request does not change what
			// createInstance returns.
			GetAPIInfoModel.getAPIInfo(new TSealNetworkListener() {
				@Override
				public void onError(JSONObject obj) {
				}
						
				@Override
				public void onComplete(JSONObject obj) {
				}
				
				@Override
				public void onCancel(JSONObject obj) {
				}
			});
			clearImageCache();
		}
		return mTESeal;
	}

	/**
	 * Returns true for the official, test and simulation servers, and false for anything else.
	 */
	private static boolean setServerPath(EnumServer server){
		if(server == EnumServer.official){
			NetApplication.getInstance().setUrlGetApiInfo("https://monitor.example/tgmonitor/rest/app!getAPIInfo");
			NetApplication.getInstance().setUrlGetInterfaceVersion("https://monitor.example/tgmonitor/version/getInterfaceVersion");
			return true;
		}else if(server == EnumServer.test){
			NetApplication.getInstance().setUrlGetApiInfo("http://203.0.113.10:8080/tgmonitor/rest/app!getAPIInfo");
			NetApplication.getInstance().setUrlGetInterfaceVersion("http://203.0.113.10:8080/tgmonitor/version/getInterfaceVersion");
			return true;
		}else if(server == EnumServer.simulation){
			NetApplication.getInstance().setUrlGetApiInfo("http://sim-monitor.example:8080/tgmonitor/rest/app!getAPIInfo");
			NetApplication.getInstance().setUrlGetInterfaceVersion("http://sim-monitor.example:8080/tgmonitor/version/getInterfaceVersion");
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Returns null, after only a log line, if createInstance has not run.
	 */
	public static TESeal getInstance() {
		if (mTESeal == null){
			MyLog1.i("TESeal","请先初始化SDK");
		}
		return mTESeal;
	}

	/**
	 * If mScene matches none of the three scenes, no activity starts, but the fade transition is
	 * still applied to mActivityContent.
	 */
	private void sign() {
		if (mScene == EnumScene.TakePhoto_HandSign) {
			Intent i = new Intent(mActivityContent, TakePhotoAndSignActivity.class);
			mActivityContent.startActivity(i);

		} else if (mScene == EnumScene.Take_HandSign) {
			Intent i = new Intent(mActivityContent, HandSignActivity.class);
			mActivityContent.startActivity(i);
		} else if(mScene ==EnumScene.QuickToSign){
			Intent i = new Intent(mActivityContent, QuickToSignActivity.class);
			mActivityContent.startActivity(i);
		}

		mActivityContent.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * The only flow that records a location in ProcessData.
	 */
	public void takePhotoHandSign(Activity activity, String accountId, String certId, EnumLocation mLocation, TESealNetWorkListeners listener) {
		processData = new ProcessData();
		mListener = listener;
		mScene = EnumScene.TakePhoto_HandSign;
		mActivityContent = activity;
		// Writes through getInstance(), the object built by createInstance.
		getInstance().processData.accountUid = accountId;
		getInstance().processData.certId = certId;
		getInstance().processData.location = mLocation;
		login();
	}

	/**
	 * Sets the account and certificate but no location.
	 */
	public void takeHandSign(Activity activity, String accountId, String certId, TESealNetWorkListeners listener){
		processData = new ProcessData();
		mListener = listener;
		mScene = EnumScene.Take_HandSign;
		mActivityContent = activity;
		getInstance().processData.accountUid = accountId;
		getInstance().processData.certId = certId;
		login();
	}

	/**
	 * Records only the account id.
	 */
	public void quickToSign(Activity activity, String accountId, TESealNetWorkListeners listener){
		processData = new ProcessData();
		mListener = listener;
		mScene = EnumScene.QuickToSign;
		mActivityContent = activity;
		getInstance().processData.accountUid = accountId;
		login();
	}

	private void login() {
		// Non-cancelable dialog. It is hidden on token success, on token error and when
		// credentials are missing.
		PageChangeAnim.showProgressDialog(mActivityContent, "初始化...", false);
		// Credentials are read from NetApplication, where createInstance put them.
		if(!StringUtils.isEmpty(NetApplication.getInstance().getProjectId()) && !StringUtils.isEmpty(NetApplication.getInstance().getProjectSecret())) {

			ILoginModel loginListener = new ILoginModel() {

				@Override
				public void OnGetUserInfo(UserBean userInfo) {
				}

				@Override
				public void onShowMessage(String text) {
				}

				@Override
				public void onGetOauth2TokenSuccess(JSONObject responseInfo) {
					//签字
					PageChangeAnim.hideProgressDialog();
					// The dialog is dismissed before sign starts the next activity.
					sign();
				}

				@Override
				public void onGetOauth2TokenError(BaseResponse response) {
					PageChangeAnim.hideProgressDialog();
					// Carries both the server error code and the message.
					JSONObject mv = new JSONObject();
					try {
						mv.put(Contants.ERR_CODE,response.errCode);
						mv.put(Contants.MSG, response.msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SDKResponse.responseError(mv);
				}

				@Override
				public void OnGetUserInfoError(BaseResponse response) {
				}

				@Override
				public void onFileSave(String path) {

				}

				@Override
				public void onFileSaveError(BaseResponse response) {
				}

				@Override
				public void onError(JSONObject response) {

				}
			};

			LoginModel loginModel = new LoginModel(loginListener);
			loginModel.getOauth2TokenByProjectId();
		}else{
			// This error carries only MSG, with no ERR_CODE field.
			JSONObject mv = new JSONObject();
			try {
				mv.put(Contants.MSG, "project_id和project_secret不能为空");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SDKResponse.responseError(mv);
			PageChangeAnim.hideProgressDialog();
		}
	}
	/**
	 * Deletes each entry directly under the picture root. File.delete fails on non-empty folders,
	 * so their contents remain, and any exception is swallowed.
	 */
	private static void clearImageCache() {
		try {
			String sealCachePath = TgPictureUtil.getTSignPicRootPath();
			File cacheDir = new File(sealCachePath);
			File[] files = cacheDir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					file.delete();
				}
			}
		} catch (Exception e) {
		}
	}


}
