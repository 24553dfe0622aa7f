package com.galvenix.servicepersonnel.util.JsBridge;

/**
 * Carries a handler's answer back to the page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
