/*
 * Shows one web page in a WebView. The constructor keeps the URL, initViews binds the WebView and
 * sets it up, and loadData opens the URL only when one was given.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.util.StringUtils;

/**
 * 实操: the practical-operation tab of LianXiActivity. It shows the subject's jumpUrl page.
 */
public class ShiCaoFragment extends BaseFragment2 {

    @BindView(R.id.webview)
    WebView webView;

    private String jumpUrl;

    public ShiCaoFragment() {
    }

    /**
     * Only this constructor sets jumpUrl. A fragment made with the empty one keeps it null, so
     * loadData shows nothing.
     */
    public ShiCaoFragment(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shicao;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps the pages the site opens inside this WebView, so they are
        // not handed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        if (!StringUtils.isEmpty(jumpUrl)) {
            webView.loadUrl(jumpUrl);
        }
    }
}
