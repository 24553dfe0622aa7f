/*
 * The injected script turns a page's callHandler into a call to Native.send with a handler name,
 * text data and an optional callback id. send moves the work to the main thread, looks the handler
 * up in the map that registerHandler fills, and passes it a CallBackFunction that evaluates
 * _handleResponse with the answer. The script is injected again after each page load, because a
 * new page starts without it.
 */
package com.galvenix.servicepersonnel.util.JsBridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's X5 (Tencent TBS) WebView with a JavaScript bridge. When a page finishes loading,
 * window.WebViewJavascriptBridge is injected: callHandler(name, data, callback) reaches the handler
 * registered here under that name, on the main thread, and the handler's answer goes to the
 * callback. init and registerHandler are accepted so that pages written for the bridge run.
 */
public class BridgeWebView extends WebView {
    /**
     * Callbacks wait in cbs under the ids js_cb_1, js_cb_2 and so on. Non-string data is sent as
     * JSON text and null as an empty string, and send uses the empty handler name.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window.BridgeNative,cbs={},seq=0;"
            + "window.WebViewJavascriptBridge={init:function(f){},registerHandler:function(h,f){},"
            + "callHandler:function(h,d,cb){var id='';if(cb){id='js_cb_'+(++seq);cbs[id]=cb;}"
            + "n.send(h||'',d==null?'':(typeof d==='string'?d:JSON.stringify(d)),id);},"
            + "send:function(d,cb){this.callHandler('',d,cb);},"
            + "_handleResponse:function(id,d){var f=cbs[id];if(f){delete cbs[id];f(d);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Native(), "BridgeNative");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script's own guard returns early when the bridge already exists, so a
                // repeated onPageFinished on the same page keeps cbs intact.
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, and a second handler under the same name replaces the first.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Receives the page's messages (JavaScript thread) and runs them on the main thread. */
    public class Native {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        // With no handler for the name, the message is dropped and the page's
                        // callback is never called.
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            // An empty id means the page asked for no answer. Both values are
                            // quoted as JSON strings so the evaluated text stays a valid
                            // JavaScript call.
                            if (callbackId != null && !callbackId.isEmpty()) {
                                evaluateJavascript("WebViewJavascriptBridge._handleResponse("
                                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(response) + ");", null);
                            }
                        }
                    });
                }
            });
        }
    }
}
