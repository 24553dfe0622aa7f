/*
 * Lazily builds one shared dispatcher that offers three ways to send an action with parameters:
 * returning a map, posting to an Android Handler, or calling a ResponseCallback. Each passes
 * itself, its arguments and a distinct constant to JniLib1565937657.
 */
package com.ralmetra.async;

import android.os.Handler;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.sync.SyncDispatcherImpl;
import com.ralmetra.http.ResponseCallback;

import java.util.Map;

public class AsyncDispatcherImpl implements AsyncDispatcher{

    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile AsyncDispatcher instance;

    private AsyncDispatcherImpl(){

    }

    public static AsyncDispatcher getInstance(){
        if (instance == null) {
            synchronized (AsyncDispatcherImpl.class) {
                if (instance == null) {
                    instance = new AsyncDispatcherImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> send(String action, Map<String, Object> params) {
        // The raw Map cast is unchecked, so a result that is not a Map throws ClassCastException
        // here.
        return (Map) JniLib1565937657.cL(this, action, params, 35);
    }

    @Override
    public void sendWithHandler(final int what,String action, Map<String,Object> params, Handler handler) {
        JniLib1565937657.cV(this, what, action, params, handler, 36);
    }

    @Override
    public void sendWithCallback(final int what,String action, Map<String,Object> params, ResponseCallback callback) {
        JniLib1565937657.cV(this, what, action, params, callback, 37);
    }
}
