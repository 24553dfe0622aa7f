// Stand-in for the JsBridge library (not served by Maven Central): a WebView whose page reaches registered handlers through window.WebViewJavascriptBridge.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When a page finishes loading, window.WebViewJavascriptBridge is injected: callHandler(name, data, cb) / send(data, cb)
 * reach the Java handlers through the @JavascriptInterface object "BridgeNative"; registerHandler(name, fn) and
 * init(fn) receive Java's callHandler.
 */
public class BridgeWebView extends WebView {
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window.BridgeNative,cbs={},hs={},seq=0,def=null;"
            + "function reply(id){return function(r){if(id)n.respond(id,r==null?'':String(r));};}"
            + "window.WebViewJavascriptBridge={init:function(f){def=f;},registerHandler:function(h,f){hs[h]=f;},"
            + "callHandler:function(h,d,cb){var id='';if(cb){id='js_cb_'+(++seq);cbs[id]=cb;}"
            + "n.send(h||'',d==null?'':(typeof d==='string'?d:JSON.stringify(d)),id);},"
            + "send:function(d,cb){this.callHandler('',d,cb);},"
            + "_handleResponse:function(id,d){var f=cbs[id];if(f){delete cbs[id];f(d);}},"
            + "_handleMessageFromNative:function(h,d,id){var f=hs[h]||def;if(f)f(d,reply(id));}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean pageReady;
    private long uniqueId;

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
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Called by BridgeWebViewClient when a page has loaded: injects the bridge and runs queued calls. */
    void onPageReady() {
        // The bridge script is inlined here, whereas the library reads WebViewJavascriptBridge.js
        // from its assets.
        evaluateJavascript(BRIDGE_JS, null);
        pageReady = true;
        for (String script : pending) {
            evaluateJavascript(script, null);
        }
        pending.clear();
    }

    @Override
    public void loadUrl(String url) {
        pageReady = false;
        super.loadUrl(url);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_cb_" + (++uniqueId);
            responseCallbacks.put(id, callBack);
        }
        String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(handlerName)
                + "," + JSONObject.quote(data) + "," + JSONObject.quote(id) + ");";
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    /** Receives the page's messages (JavaScript thread) and runs them on the main thread. */
    public class Native {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlerName == null || handlerName.isEmpty()
                            ? defaultHandler : handlers.get(handlerName);
                    if (handler != null) {
                        handler.handler(data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String response) {
                                if (callbackId != null && !callbackId.isEmpty()) {
                                    evaluateJavascript("WebViewJavascriptBridge._handleResponse("
                                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(response) + ");", null);
                                }
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = responseCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
