/*
 * A JsWebView that configures itself in every constructor. Each constructor stores the context and
 * then calls initSettings. That call adds a progress bar as a child, creates a loading dialog,
 * turns on JavaScript and storage, registers a CloudObject as the default bridge handler, and
 * attaches a download listener and the chrome client. The chromeClient field initializer runs
 * after super() and before the constructor body, so the client already exists when initSettings
 * installs it.
 */
package com.ralmetra.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.R;
import com.ralmetra.web.bridge.core.JsWebView;
import com.ralmetra.web.support.WebDownloadListener;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.utils.LoadingDialog;

public class CloudWebView extends JsWebView {
    private String TAG = CloudWebView.class.getSimpleName();
    private String title;
    private ProgressBar progressBar;
    private int progressHeight = 8;
    private Context context;
    /**
     * Built with this view, so the chrome client can refer back to the view it serves.
     */
    WebChromeClient chromeClient = new CloudChromeClient(this);
    private CloudObject jsObject;
    private LoadingDialog loadingDialog;
    private static final String CACHE_PATH = "/webcache";
    /**
     * Public and of the ValueCallback<Uri[]> type that onShowFileChooser receives, so other
     * classes can hold a pending file-chooser callback here.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public CloudWebView(Context context) {
        super(context);
        this.context = context;
        this.initSettings();
    }

    public CloudWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initSettings();
    }

    public CloudWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initSettings();
    }

    /**
     * Runs from each constructor, so every way of creating the view ends with the same settings
     * and child views.
     */
    public void initSettings() {
        this.progressBar = new ProgressBar(this.context, (AttributeSet)null, 16842872);
        // The bar's height is progressHeight, 8 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, this.progressHeight);
        this.progressBar.setLayoutParams(layoutParams);
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.style_web_progress_bar_states);
        this.progressBar.setProgressDrawable(drawable);
        this.addView(this.progressBar);
        this.loadingDialog = new LoadingDialog();
        WebSettings webSettings = this.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptEnabled(true);
        // The bridge object is made after JavaScript is enabled and registered as the handler for
        // calls from the page.
        this.jsObject = new CloudObject(this.context, this);
        this.setDefaultHandler(this.jsObject);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Pages see the normal WebView user agent with "/ccbcsdk" appended.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/ccbcsdk");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The app cache sits in the app's internal files directory under "/webcache".
        String cacheDirPath = this.context.getFilesDir().getAbsolutePath() + "/webcache";
        webSettings.setCacheMode(2);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(cacheDirPath);
        // The download listener and chrome client are attached last, after all settings are in
        // place.
        this.setDownloadListener(new WebDownloadListener(this.context));
        this.setWebChromeClient(this.chromeClient);
    }

    public void release() {
    	JniLib1565937657.cV(this, 144);
    }
}
