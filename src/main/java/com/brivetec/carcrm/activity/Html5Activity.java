package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renbera.http.OkHttpClientDelegage;
import com.renbera.ui.jsbridge.BridgeHandler;
import com.renbera.ui.jsbridge.BridgeWebView;
import com.renbera.ui.jsbridge.CallBackFunction;
import com.renbera.ui.jsbridge.DefaultHandler;
import com.renbera.ui.util.UIHelper;
import com.renbera.util.DeviceUtil;
import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.bean.crm.H5NewCreateConBean;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.menu.CallPhoneMenuPopupWindow;
import com.brivetec.carcrm.service.SimpleActionCallBack;
import com.brivetec.carcrm.service.SystemService;
import com.brivetec.carcrm.service.UserService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the web page given in the "url" extra and, like MajorCalculatorFragment, hands it the
 * session over the bridge after each load ("setParams") and answers its "LoginOutTime" and
 * "closePage", handing on as "newH5Con" the contact a page closes with. The "flag" extra comes
 * as the Integer 1 (Html5Serivice.goCHe, goH5Activity) or as the String "location"
 * (goH5Location); a "location" page may ask for the device's position.
 */
public class Html5Activity extends BaseActivity {

	private BridgeWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new BridgeWebView(this);
		setContentView(webView);
		webView.setDefaultHandler(new DefaultHandler());
		webView.setProgressbarEnable(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUserAgentString(OkHttpClientDelegage.getUserAgent());
		setZoomControlGone(webView);

		// One key, two types: read it as it came.
		Serializable flag = getIntent().getSerializableExtra("flag");
		if ("location".equals(flag)) {
			settings.setGeolocationEnabled(true);
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
					callback.invoke(origin, true, false);
				}
			});
		}
		webView.setOnWebLoadListener(new BridgeWebView.OnWebLoadListener() {
			@Override
			public void onWebStartLoad(String url, int type) {
				// A phone link opens the dial menu, as in MajorCalculatorFragment.
				if (type == 1) {
					Intent intent = new Intent(Html5Activity.this, CallPhoneMenuPopupWindow.class);
					intent.putExtra("phone", url.replace("tel:", ""));
					startActivityForResult(intent, 100);
					UIHelper.bottomEnterAnim(Html5Activity.this);
				}
			}
		});
		webView.setPageFinishedActionCallBack(new SimpleActionCallBack<String>() {
			@Override
			public void onSuccess(String url) {
				Map<String, String> map = new HashMap<>();
				map.put("X-token", Global.getToken());
				map.put("X-ui", Global.getUserId() + "");
				map.put("X-di", DeviceUtil.getDeviceID());
				map.put("X-positionId", UserService.getPostionId());
				map.put("X-title", UserService.getTitle());
				map.put("X-imei", Global.getImei());
				map.put("X-utype", "20");
				webView.callHandler("setParams", JsonUtils.toJson(map), new CallBackFunction() {
					@Override
					public void onCallBack(String data) {
					}
				});
				webView.registerHandler("LoginOutTime", new BridgeHandler() {
					@Override
					public void handler(String data, CallBackFunction function) {
						SystemService.clearData(false);
						finish();
					}
				});
				webView.registerHandler("closePage", new BridgeHandler() {
					@Override
					public void handler(String data, CallBackFunction function) {
						// A page that created something hands it on: the add-contact page its contact (name, mobile).
						setResult(Activity.RESULT_OK, new Intent().putExtra("newH5Con", JsonUtils.fromJson(data, H5NewCreateConBean.class)));
						finish();
					}
				});
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public static void setZoomControlGone(WebView view) {
		view.getSettings().setBuiltInZoomControls(true);
		view.getSettings().setDisplayZoomControls(false);
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
