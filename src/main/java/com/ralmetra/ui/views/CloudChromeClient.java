/*
 * A WebChromeClient that CloudWebView creates for itself, keeping a reference to that view. Each
 * callback passes this client and its own arguments to a static JniLib1565937657 method, along
 * with a constant that differs from callback to callback.
 */
package com.ralmetra.ui.views;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bangcle.andJni.JniLib1565937657;

class CloudChromeClient extends WebChromeClient {
    final CloudWebView webView;

    CloudChromeClient(CloudWebView cloudWebView) {
        this.webView = cloudWebView;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    	JniLib1565937657.cV(this, uploadMsg, 145);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    	JniLib1565937657.cV(this, uploadMsg, acceptType, 146);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    	JniLib1565937657.cV(this, uploadMsg, acceptType, capture, 147);
    }

    /**
     * The boolean returned here goes back to WebView. A true result tells WebView that the
     * callback will be invoked.
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
    	return JniLib1565937657.cZ(this, view, callback, params, 150);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    	JniLib1565937657.cV(this, webView, newProgress, 148);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    	JniLib1565937657.cV(this, view, title, 149);
    }
}
