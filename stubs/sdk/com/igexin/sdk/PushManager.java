// Stand-in for the Getui push SDK (not available): records the app's push classes (no network); deliverMessage pushes a message to the registered intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        pushServiceClass = serviceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
    }

    public Class<? extends Service> getPushServiceClass() {
        return pushServiceClass;
    }

    public Class<? extends GTIntentService> getIntentServiceClass() {
        return intentServiceClass;
    }

    /**
     * Test hook: makes a new instance of the registered intent service and hands it the payload
     * through onReceiveMessageData, on the calling thread. Returns false when no intent service
     * has been registered.
     */
    public static boolean deliverMessage(Context context, byte[] payload) throws ReflectiveOperationException {
        Class<? extends GTIntentService> cls = INSTANCE.intentServiceClass;
        if (cls == null) {
            return false;
        }
        GTIntentService service = cls.newInstance();
        service.attach(context);
        String id = UUID.randomUUID().toString();
        service.onReceiveMessageData(context, new GTTransmitMessage(id, id, payload));
        return true;
    }
}
