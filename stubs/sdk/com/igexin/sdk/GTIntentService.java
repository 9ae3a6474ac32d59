// Stand-in for the Getui push SDK (not available): base class of the app's push intent service; PushManager hands it the client id and messages.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * Gives a service made with newInstance a context, as the system would before any callback.
     */
    void attach(Context context) {
        attachBaseContext(context);
    }

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
