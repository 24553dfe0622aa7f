/*
 * Shows a web page in a JS-bridge WebView, using the "url" extra or a fixed announcement address
 * when that extra is empty. The page can close the screen through the bridge handler "back". When
 * the page asks for a file, the pending ValueCallback is stored and an image picker is started.
 * onActivityResult then hands the chosen Uri, or null, back to the page and clears the callback.
 * The back key steps through the web history before leaving the screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

public class GonGaoDetailActivity extends BaseActivity{


    @BindView(R.id.webView)
    BridgeWebView webview;
    private String token;
    private String url;

    /**
     * Pending file-chooser callback from the page. openFileChooser sets it, and onActivityResult
     * clears it after delivering exactly one value.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the picker, reused in onActivityResult to match its result.
     */
    int RESULT_CODE = 0;
    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        url=getIntent().getExtras().getString("url");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gongao_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        token = PreferencesHelper.getString("token", "");
        webview.setDefaultHandler(new DefaultHandler());

        // The three openFileChooser overloads take different parameter lists but all funnel into
        // the single-argument form. So every variant stores the callback and opens the same
        // picker.
        webview.setWebChromeClient(new WebChromeClient() {
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                pickFile();
            }
        });
        // An empty or missing "url" extra falls back to the fixed announcement page.
        if (StringUtils.isEmpty(url)) {
            webview.loadUrl("https://erp.service.example/Service-industry/announcement.html");
        } else {
            webview.loadUrl(url);
        }

        // Page-side calls to "back" close the activity and then answer the page's callback.
        webview.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
                function.onCallBack("lihua");
            }
        });
    }


    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE && mUploadMessage != null) {
            // A cancelled pick, or a missing result Intent, still delivers null, so the page's
            // chooser is not left waiting.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            // Clearing the field stops a later result with the same request code from reaching a
            // callback that was already answered.
            mUploadMessage = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Web history is consumed first. Only when the WebView cannot go back does the key reach
        // the default handling, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            handled = true;
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView is torn down without attached
        // children.
        webview.removeAllViews();
        webview.destroy();
    }
}
