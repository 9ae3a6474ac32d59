// Stand-in for the Getui push SDK (not available): records the app's push intent service (no network); starting the push service hands it this install's client id; deliverMessage pushes a message to it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentServiceClass;
    /** Made when the push service first starts, kept for the process. */
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the push service: once the caller's current work is done (the app registers its intent service
     * right after), the registered intent service receives the client id through onReceiveClientId.
     */
    public void initialize(Context context, Class<? extends Service> serviceClass) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            GTIntentService service = intentService(context);
            if (service != null) {
                service.onReceiveClientId(context, clientId);
            }
        });
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
    }

    /**
     * Test hook: hands the payload to a new instance of the registered intent service through
     * onReceiveMessageData, on the calling thread. Returns false when no intent service has been registered.
     */
    public static boolean deliverMessage(Context context, byte[] payload) {
        GTIntentService service = INSTANCE.intentService(context);
        if (service == null) {
            return false;
        }
        service.onReceiveMessageData(context, new GTTransmitMessage(payload));
        return true;
    }

    /** A new instance of the registered intent service with a context, as the system makes it; null if none. */
    private GTIntentService intentService(Context context) {
        if (intentServiceClass == null) {
            return null;
        }
        try {
            GTIntentService service = intentServiceClass.newInstance();
            service.attach(context);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
