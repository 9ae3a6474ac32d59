/*
 * Starts a credit authorization through CreditAuthHelper and turns the SDK's ICreditListener
 * callbacks into calls on ZhiMaView. A completed result bundle is flattened into a string map and
 * sent to success as JSON. An SDK error, or an exception thrown while starting the request, is
 * reported through failed with one fixed message. Cancellation is only logged, so the view hears
 * nothing in that case.
 */
package com.renbera.ZhimaCredit;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.renbera.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ZhiMaPresenterImpl implements ZhiMaPresenter {
    private static final String TAG = "ZHIMA_DemoPresenterImpl";
    /**
     * Both references are set once at construction; activity goes to the auth helper and demoView
     * receives every outcome of every request.
     */
    private Activity activity;
    private ZhiMaView demoView;

    public ZhiMaPresenterImpl(Activity activity, ZhiMaView demoView) {
        this.activity = activity;
        this.demoView = demoView;
    }

    /**
     * 发起芝麻信用授权请求，授权结果以JSON形式回调给视图
     */
    @Override
    public void doCreditRequest(String certID, String name, String transactionId) {
        // Passed empty, so no extra fields go with the request.
        Map<String, String> extendInfo = new HashMap<String, String>();
        try {
            // An exception while starting authorization is logged and reported to the view as a
            // failure.
            CreditAuthHelper.creditAuth(activity, name, certID, transactionId, extendInfo,
                    new ICreditListener() {
                        // Only logs; neither success nor failed is called on the view.
                        @Override
                        public void onCancel() {
                            Log.e(TAG, ">>>>>>>>" + "ZhiMaPresenterImpl.doCreditAuthRequest.onCancel.");
                        }

                        // The error bundle is ignored; the view always gets the same fixed
                        // message.
                        @Override
                        public void onError(Bundle bundle) {
                            demoView.failed("授权错误");
                            Log.e(TAG, ">>>>>>>>" + "ZhiMaPresenterImpl.doCreditAuthRequest.onError.");
                        }

                        @Override
                        public void onComplete(Bundle bundle) {
                            Map<String, String> pojo = new HashMap<>();
                            // A null bundle produces no callback at all, so the view is left
                            // waiting. Values are read with getString, so a non-string entry ends
                            // up as a null value in the map.
                            if (bundle != null) {
                                for (String key : bundle.keySet()) {
                                    pojo.put(key, bundle.getString(key));
                                    Log.e(TAG, ">>>>>>>>" + key + " = " + bundle.getString(key));
                                }
                                demoView.success(JsonUtils.toJson(pojo));
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "ZhiMaPresenterImpl.doCreditAuthRequest.exception=" + e.toString());
            demoView.failed("授权错误");
        }

    }
}
