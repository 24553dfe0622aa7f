// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): the SDK entry points RALMETRA implements.
package com.ralmetra.api;

import android.content.Context;

import java.util.Map;

public interface SDKInner {
    void initSDK(Context context, String appId, String appKey, String appName, String appVersionNo, String appSign,
                 SDKInitListener listener);

    void intoH5Activity(Context context, String bizType, String url, Map param, String nickName);

    void intoCustomizedH5Activity(Context context, String bizType, String url, Map param, String nickName);
}
