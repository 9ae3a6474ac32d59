/*
 * Shows the web-based calculator page in a BridgeWebView at the "#counter" route of the configured
 * base URL. onActivityCreated sets up the view (JavaScript, zoom, no cache, user agent,
 * debugging), attaches a load listener, and then calls setPageData. setPageData registers a
 * page-finished callback and loads the URL. When the page finishes, the callback sends session
 * values to the page through the "setParams" handler and registers "LoginOutTime" and "closePage"
 * handlers the page can call back. The load listener turns type-1 loads, the phone links, into a
 * dialing popup.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import com.renbera.http.OkHttpClientDelegage;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.jsbridge.BridgeHandler;
import com.renbera.ui.jsbridge.BridgeWebView;
import com.renbera.ui.jsbridge.CallBackFunction;
import com.renbera.ui.jsbridge.DefaultHandler;
import com.renbera.ui.util.UIHelper;
import com.renbera.util.DeviceUtil;
import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.menu.CallPhoneMenuPopupWindow;
import com.brivetec.carcrm.service.SimpleActionCallBack;
import com.brivetec.carcrm.service.SystemService;
import com.brivetec.carcrm.service.UserService;

import java.util.HashMap;
import java.util.Map;

//计算器页面
@LayoutContentId(R.layout.f_major_calcualtor)
public class MajorCalculatorFragment extends BaseFragment {

    @ViewInject(R.id.html5)
    private BridgeWebView html5View;

    private String url;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        url = Config.Server.getBaseUrl() + "/#counter";

        html5View.setDefaultHandler(new DefaultHandler());
        html5View.getSettings().setJavaScriptEnabled(true);
        // Cache is turned off here and cleared below, so each visit loads the page fresh from the
        // server.
        html5View.getSettings().setAppCacheEnabled(false);   //设置缓存为无缓存
        html5View.setProgressbarEnable(false);

        html5View.getSettings().setSupportZoom(true);//设置支持缩放
        html5View.getSettings().setBuiltInZoomControls(true);//设置是否出现缩放工具

        html5View.getSettings().setUseWideViewPort(true);
        html5View.getSettings().setLoadWithOverviewMode(true);

        Html5Activity.setZoomControlGone(html5View);

        // The page gets the same user agent string as the app's OkHttpClientDelegage requests.
        html5View.getSettings().setUserAgentString(OkHttpClientDelegage.getUserAgent());

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, HTTP content is blocked inside HTTPS pages; older versions lack
            // this setting and keep their default.
            html5View.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //debug mode use chrome inspect
        if (Build.VERSION.SDK_INT >= 19
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            BridgeWebView.setWebContentsDebuggingEnabled(true);
        }
        html5View.clearCache(true);
        // The listener is attached before setPageData starts loading, so phone links are caught
        // from the first load.
        html5View.setOnWebLoadListener(listener);
        setPageData();
    }
    private BridgeWebView.OnWebLoadListener listener = new BridgeWebView.OnWebLoadListener() {
        @Override
        public void onWebStartLoad(String s, int type) {
            if (type == 1) {
                //电话链接，弹出拨号菜单
                Intent intent = new Intent();
                // Strips the "tel:" prefix, so "tel:12345" passes "12345" to the popup, which is
                // started with request code 100.
                intent.putExtra("phone", s.replace("tel:", ""));
                intent.setClass(getActivity(), CallPhoneMenuPopupWindow.class);
                MajorCalculatorFragment.this.startActivityForResult(intent, 100);
                UIHelper.bottomEnterAnim(getActivity());
            }
        }
    };

    @Override
    public void setPageData() {
        // The callback is registered before loadUrl and runs each time a page finishes, so the
        // params are sent again and the handlers are registered again on every finish.
        html5View.setPageFinishedActionCallBack(new SimpleActionCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String, String> map = new HashMap<>();
                map.put("X-token", Global.getToken());
                // Every value is sent as a string: the numeric user id is joined with "" and the
                // user type is the fixed "20"; the map is sent as one JSON string.
                map.put("X-ui", Global.getUserId() + "");
                map.put("X-di", DeviceUtil.getDeviceID());
                map.put("X-positionId", UserService.getPostionId());
                map.put("X-title", UserService.getTitle());
                map.put("X-imei", Global.getImei());
                map.put("X-utype", "20");


                html5View.callHandler("setParams", JsonUtils.toJson(map), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });

                html5View.registerHandler("LoginOutTime", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // When the page reports an expired login, local data is cleared with
                        // clearData(false) and the hosting activity closes.
                        SystemService.clearData(false);
                        getActivity().finish();
                    }
                });

                html5View.registerHandler("closePage", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // RESULT_OK tells whoever started this activity that the page asked to
                        // close.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });

            }
        });
        html5View.loadUrl(url);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "MajorCalculatorFragment";
    }
}
