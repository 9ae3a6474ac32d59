// Stand-in for the Easemob (hyphenate) customer-service chat SDK (not available): no chat cloud, so login/createAccount report an error.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** Error code passed to callbacks: the chat server cannot be reached. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = 300;

    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        return true;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void login(String userName, String password, Callback callback) {
        callback.onError(ERROR_SERVICE_NOT_AVAILABLE, "chat service not available");
    }

    public void createAccount(String userName, String password, Callback callback) {
        callback.onError(ERROR_SERVICE_NOT_AVAILABLE, "chat service not available");
    }

    /** Nobody is logged in, so there is nothing to end. */
    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }

    /** The chat settings; nothing uses them here. */
    public static class Options {

        public Options setAppkey(String appkey) {
            return this;
        }

        public Options setTenantId(String tenantId) {
            return this;
        }

        public Options showVisitorWaitCount() {
            return this;
        }

        public Options showAgentInputState() {
            return this;
        }
    }
}
