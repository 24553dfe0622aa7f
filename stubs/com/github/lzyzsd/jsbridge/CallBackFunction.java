// Stand-in for the JsBridge library (not served by Maven Central): carries an answer back across the bridge.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
