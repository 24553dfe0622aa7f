/*
 * Shows the sign-in rules page inside a BridgeWebView and lets the page close the screen.
 * initViews inflates the layout, loads the fixed rules page and hides scroll bars when the
 * extension object exists. It also registers a "back" bridge handler that finishes the activity;
 * back() does the same when page script calls it through the JavaScript interface.
 */
package com.galvenix.servicepersonnel.ui.activity.signin;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.JsBridge.BridgeHandler;
import com.galvenix.servicepersonnel.util.JsBridge.BridgeWebView;
import com.galvenix.servicepersonnel.util.JsBridge.CallBackFunction;

public class SignRulersActivity extends BaseActivity {
    BridgeWebView webview;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_rulers);
        webview= (BridgeWebView) findViewById(R.id.webView);
        webview.clearHistory();
        String url="https://app.example/jzjy-wechat/html/my/signIn/rule.html";
        webview.loadUrl(url);
        // getX5WebViewExtension can return null, so the scroll bar settings are applied only when
        // it is present.
        if (webview.getX5WebViewExtension() != null) {
            webview.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);//水平不显示滚动条
            webview.getX5WebViewExtension().setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        }
        // The data and the callback are ignored; any "back" message from the page finishes the
        // activity.
        webview.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });


    }
    @JavascriptInterface
    public void back(){
        finish();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



}
