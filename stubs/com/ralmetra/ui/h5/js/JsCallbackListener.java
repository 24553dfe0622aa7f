// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): page callbacks of the H5 activity.
package com.ralmetra.ui.h5.js;

public interface JsCallbackListener {
    void onPageReady();

    void onJsCallback(String function);
}
