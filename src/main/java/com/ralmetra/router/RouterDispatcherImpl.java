/*
 * Offers three ways to send an action with parameters: returning a map, posting to a Handler, or
 * calling a ResponseCallback. Each passes itself, its arguments and a distinct constant to
 * JniLib1565937657.
 */
package com.ralmetra.router;

import android.os.Handler;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.http.ResponseCallback;

import java.util.Map;

public class RouterDispatcherImpl extends RouterDispatcher {

    private static RouterDispatcher instance;

    public static RouterDispatcher getInstance() {
        // The shared instance comes from JniLib1565937657.cL with the constant 44, not from a null
        // check in this class.
        return (RouterDispatcher) JniLib1565937657.cL(44);
    }

    @Override
    public Map<String, Object> send(String action, Map<String, Object> params) {
        return (Map) JniLib1565937657.cL(this, action, params, 41);
    }

    @Override
    public void sendWithHandler(final int what, String action, Map<String, Object> params, Handler handler) {
        JniLib1565937657.cV(this, what, action, params, handler, 42);
    }

    @Override
    public void sendWithCallback(final int what, String action, Map<String, Object> params, ResponseCallback callback) {
        JniLib1565937657.cV(this, what, action, params, callback, 43);
    }
}
