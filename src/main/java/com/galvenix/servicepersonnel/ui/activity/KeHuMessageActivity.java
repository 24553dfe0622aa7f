/*
 * Shows a customer page in a BridgeWebView: the URL from the intent's "url" extra, or a default
 * page when that extra is empty. The page can call two bridge handlers: "submitFromWeb", which
 * answers with a fixed string, and "back", which closes the activity. A file-input request from
 * the page stores its callback and opens an image picker, and onActivityResult returns the chosen
 * URI, or null, through that callback. The back key first steps back through the web history.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class KeHuMessageActivity extends BaseActivity {
    @BindView(R.id.webView)
    BridgeWebView webview;
    private String token;
    private String url;

    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        // The "url" extra may be empty. loadData then falls back to the default page.
        url = getIntent().getExtras().getString("url");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kehu_message);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        token = PreferencesHelper.getString("token", "");
        webview.setDefaultHandler(new DefaultHandler());
        webview.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser overloads are not overrides. Older WebView versions look them
            // up by signature, and all of them funnel into the one-argument version.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Only one pending callback is held. onActivityResult answers it and then clears
                // it.
                mUploadMessage = uploadMsg;
                pickFile();
            }
        });
        webview.registerHandler("submitFromWeb", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                // The page receives the fixed string "demo_user" as the reply, whatever data it
                // sent.
                function.onCallBack("demo_user");
            }

        });
        // An empty or missing "url" extra loads the built-in customers page.
        if (StringUtils.isEmpty(url)) {
            webview.loadUrl("https://erp.service.example/Service-industry/customers.html");
        } else {

            webview.loadUrl(url);
        }

        // Lets the page close this screen by calling the "back" handler.
        webview.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
    }

    ValueCallback<Uri> mUploadMessage;
    /**
     * The request code for the image picker, matched again in onActivityResult.
     */
    int RESULT_CODE = 0;

    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE && mUploadMessage != null) {
            // If the picker was cancelled or returned no data, null is passed so the page's file
            // input is still answered. Clearing the field keeps the same callback from being
            // answered twice.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key pops web history while there is any. After that it falls through to the
        // normal activity behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView is torn down together with its
        // contents.
        webview.removeAllViews();
        webview.destroy();
    }
}
