// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): base of the router dispatcher.
package com.ralmetra.router;

import android.os.Handler;

import com.ralmetra.http.ResponseCallback;

import java.util.Map;

public abstract class RouterDispatcher {
    public abstract Map<String, Object> send(String action, Map<String, Object> params);

    public abstract void sendWithHandler(int what, String action, Map<String, Object> params, Handler handler);

    public abstract void sendWithCallback(int what, String action, Map<String, Object> params, ResponseCallback callback);
}
