// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): answer of a third-party SDK back to the H5 page.
package com.ralmetra.api;

public interface ResponseThirdSDKListener {
    void onRespSDKWithHandle(String responseParamStr);
}
