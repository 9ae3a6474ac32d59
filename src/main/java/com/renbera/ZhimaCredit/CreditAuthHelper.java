package com.renbera.ZhimaCredit;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;

import java.util.Map;

/**
 * Starts a Zhima credit authorization in the credit app. The request (appId, the encrypted params
 * and their sign) comes from the server; the result goes to listener.
 */
public class CreditAuthHelper {

    public static void creditAuth(Activity activity, String appId, String params, String sign,
                                  Map<String, String> extParams, ICreditListener listener) {
        CreditApp.getOrCreateInstance(activity.getApplicationContext())
                .authenticate(activity, appId, null, params, sign, extParams, listener);
    }
}
