// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): the JS-bridge WebView. It only keeps
// the registered handlers; no JS is wired to them here.
package com.ralmetra.web.bridge.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class JsWebView extends WebView {
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private JsHandler defaultHandler;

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
        defaultHandler = handler;
    }

    public void registerHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    /** Key of this page in ApplicationHolder.pageKeys. */
    public String getPageId() {
        return String.valueOf(System.identityHashCode(this));
    }
}
