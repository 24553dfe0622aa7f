// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): request dispatcher interface.
package com.ralmetra.async;

import android.os.Handler;

import com.ralmetra.http.ResponseCallback;

import java.util.Map;

public interface AsyncDispatcher {
    Map<String, Object> send(String action, Map<String, Object> params);

    void sendWithHandler(int what, String action, Map<String, Object> params, Handler handler);

    void sendWithCallback(int what, String action, Map<String, Object> params, ResponseCallback callback);
}
