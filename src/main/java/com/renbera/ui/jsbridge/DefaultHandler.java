package com.renbera.ui.jsbridge;

/**
 * Handler for messages sent without a handler name: it answers with no data, so the page's
 * callback still runs.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
