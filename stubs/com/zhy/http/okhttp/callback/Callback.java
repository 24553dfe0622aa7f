// Stand-in for the OkHttpUtils library (not served by Maven Central): the answer callback, called on the main thread.
package com.zhy.http.okhttp.callback;

public abstract class Callback<T> {
    public abstract void onError(okhttp3.Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
