/*
 * Shows the page at the address in the extra url in a WebView with JavaScript and DOM storage on,
 * and sets the screen title from each title the page reports. The back arrow and the hardware back
 * key both step back through the WebView history before the screen closes.
 */
package com.galvenix.servicepersonnel.google.zxing.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;

/**
 * Opens a scanned address that is not one of the service's own pages: a plain WebView on the
 * extra "url", titled with the page's title. Back goes back in the page history first.
 */
public class QRWebviewActivity extends BaseActivity {

    private TextView tv_title;
    private RelativeLayout rl_left;
    private WebView webView;
    private String url;

    @Override
    protected void initVariables() {
        url = getIntent().getStringExtra("url");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_webview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        webView = (WebView) findViewById(R.id.webView);
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Wide viewport with overview mode makes pages laid out for desktop widths open zoomed out
        // to the screen width.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than passing it
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
            }
        });
    }

    @Override
    protected void loadData() {
        // Without the extra nothing loads, and the screen opens blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when there is history. Otherwise it falls through to the
        // default handling, which finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
