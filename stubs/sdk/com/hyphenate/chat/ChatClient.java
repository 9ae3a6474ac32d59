// Stand-in for the Easemob (hyphenate) customer-service chat SDK (not available): login takes the account the app's server
// gives and keeps it as the logged-in user until logout; createAccount has no chat cloud to create in and reports an error.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** Error code passed to callbacks: the chat server cannot be reached. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = 300;

    private static final ChatClient INSTANCE = new ChatClient();

    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        return true;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String userName, String password, Callback callback) {
        currentUser = userName;
        callback.onSuccess();
    }

    public void createAccount(String userName, String password, Callback callback) {
        callback.onError(ERROR_SERVICE_NOT_AVAILABLE, "chat service not available");
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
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
