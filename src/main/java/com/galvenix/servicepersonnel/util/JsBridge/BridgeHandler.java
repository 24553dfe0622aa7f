package com.galvenix.servicepersonnel.util.JsBridge;

/**
 * Handles one named message the page sends through the bridge.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
