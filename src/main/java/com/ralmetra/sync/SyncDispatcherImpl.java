package com.ralmetra.sync;

import android.os.Handler;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.http.ResponseCallback;

import java.util.Map;

public class SyncDispatcherImpl implements SyncDispatcher {

    private static volatile SyncDispatcher instance;

    public static SyncDispatcher getInstance() {
        if (instance == null) {
            synchronized (SyncDispatcherImpl.class) {
                if (instance == null) {
                    instance = new SyncDispatcherImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 同步请求方式调用SDK服务
     * @param action 路由服务
     * @param params 请求参数
     * @return 响应数据
     */
    @Override
    public Map<String, Object> send(String action, Map<String, Object> params) {
        // Only this variant hands the response back to the caller. The raw cast throws
        // ClassCastException if the result is not a Map.
        return (Map) JniLib1565937657.cL(this, action, params, 38);
    }

    /**
     * handler请求方式调用SDK服务
     * @param action 路由服务
     * @param params 请求参数
     * @param handler 处理器
     */
    @Override
    public void sendWithHandler(final int what, String action, Map<String, Object> params, Handler handler) {
        // what is passed on unchanged with action and params. Nothing is returned, so results must
        // come through handler.
        JniLib1565937657.cV(this, what, action, params, handler, 39);
    }


    /**
     * callback请求方式调用SDK服务
     * @param action 路由服务
     * @param params 请求参数
     * @param callback 处理器
     */
    @Override
    public void sendWithCallback(final int what, String action, Map<String, Object> params, ResponseCallback callback) {
        JniLib1565937657.cV(this, what, action, params, callback, 40);
    }

}
