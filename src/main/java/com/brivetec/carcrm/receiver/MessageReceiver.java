package com.brivetec.carcrm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivetec.carcrm.receiver.push.GTIntentService;
import com.brivetec.carcrm.receiver.push.GTPushService;
import com.igexin.sdk.PushManager;

/**
 * Registered by BaseApplication for connectivity changes, for receiving push messages: once a
 * network is connected it starts the push service and its message service, as the login screen does.
 */
public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			PushManager.getInstance().initialize(context.getApplicationContext(), GTPushService.class);
			PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GTIntentService.class);
		}
	}
}
