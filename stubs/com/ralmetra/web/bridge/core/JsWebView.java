// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): the JS-bridge WebView. No JS is wired
// here, so the handlers it is given are not kept.
package com.ralmetra.web.bridge.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class JsWebView extends WebView {

    public JsWebView(Context context) {
        super(context);
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultHandler(JsHandler handler) {
    }

    public void registerHandler(String name, JsHandler handler) {
    }

    /** Key of this page in ApplicationHolder.pageKeys. */
    public String getPageId() {
        return String.valueOf(System.identityHashCode(this));
    }
}
