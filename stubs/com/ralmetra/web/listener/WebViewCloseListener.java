// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): H5 page close / notify callbacks.
package com.ralmetra.web.listener;

public interface WebViewCloseListener {
    void onCloseWebView(String responseParamStr);

    void onNotifyFront(String responseParamStr);
}
