package com.renbera.ui.jsbridge;

/**
 * Handles a message the page sends to a native handler; function answers the page.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
