package com.brivetec.carcrm.receiver.push;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.activity.CommonActivity;
import com.brivetec.carcrm.activity.NotifyMessageFragment;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.bean.crm.Message;

import java.nio.charset.StandardCharsets;

/**
 * Receives push callbacks: keeps the client id as the push token sent at login, and opens a pushed
 * message (a Message as JSON) in NotifyMessageFragment.
 */
public class GTIntentService extends com.igexin.sdk.GTIntentService {

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Global.setPushToken(clientid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		Message message = JsonUtils.fromJson(new String(msg.getPayload(), StandardCharsets.UTF_8), Message.class);
		Intent intent = new Intent(context, CommonActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(BaseActivity.EXTRA_FRAGMENT_NAME, NotifyMessageFragment.class.getName());
		intent.putExtra("Message", message);
		context.startActivity(intent);
	}
}
