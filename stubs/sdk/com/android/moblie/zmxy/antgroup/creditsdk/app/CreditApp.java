// Stand-in for the Zhima (Sesame) Credit app SDK (not available): the credit app that authorizes
// is not installed here, so authenticate reports onError with a Bundle saying so.
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public class CreditApp {
    private static CreditApp instance;

    public static synchronized CreditApp getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new CreditApp();
        }
        return instance;
    }

    public void authenticate(Context context, String appId, String charset, String params, String sign,
                             Map<String, String> extParams, ICreditListener listener) {
        Bundle error = new Bundle();
        error.putString("error", "credit app not available");
        listener.onError(error);
    }

    /**
     * The credit app never runs here, so no result is pending.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
