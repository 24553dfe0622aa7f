// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): callbacks of SDK init and of its H5 pages.
package com.ralmetra.api;

import java.util.Map;

public interface SDKInitListener {
    void onSuccess(String successInfo);

    void onFailed(String failedInfo);

    void invokeOtherSDKWithHandle(String eventId, String h5Params, ResponseThirdSDKListener responseSdkListener);

    void invokeOtherSDKWithHandle(String pdId, String scnId, String closeBtnColor, Map h5Params);

    void onReceiveH5Result(String h5Data);
}
