// Stand-in for the OkHttpUtils library (not served by Maven Central): a callback that takes the answer as text.
package com.zhy.http.okhttp.callback;

public abstract class StringCallback extends Callback<String> {
}
