/*
 * Shows a product detail page in a bridge web view and lets that page send the user back or on to
 * the address form. initViews does all the work: it configures the web settings, copies four
 * intent extras into fields, builds the page's query string from them and loads it, then registers
 * two bridge handlers. The "back" handler closes the activity. The "toPointAddress" handler opens
 * WriteAddressActivity using the fields filled earlier in initViews, so those fields must be set
 * before the page can call it.
 */
package com.galvenix.servicepersonnel.ui.activity.signin;

import android.content.Intent;
import android.os.Bundle;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.JsBridge.BridgeHandler;
import com.galvenix.servicepersonnel.util.JsBridge.BridgeWebView;
import com.galvenix.servicepersonnel.util.JsBridge.CallBackFunction;
import com.tencent.smtt.sdk.WebSettings;

/**
 * <p>
 * 商品详情webview
 */
public class DetailsWebviewActivity extends BaseActivity {
    BridgeWebView webview;
    /**
     * Filled from the launching intent in initViews and read later by the "toPointAddress"
     * handler, together with exchangeintegral.
     */
    private String commodityId;
    private String exchangeintegral;
    private String total;
    private String inventory;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_details_webview);
        webview = (BridgeWebView) findViewById(R.id.webView);
        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        Intent intent = getIntent();
        // Extras are read without defaults, so a missing extra stays null and is concatenated into
        // the query as the text "null".
        commodityId = intent.getStringExtra("id");
        exchangeintegral = intent.getStringExtra("exchangeintegral");
        total = intent.getStringExtra("total");
        inventory = intent.getStringExtra("inventory");
        // Values are appended to the query exactly as received, with no URL encoding.
        String url = "https://service.example/jzjy-wechat/html/my/signIn/item-details.html?commodityid=" + commodityId +
                "&exchangeintegral=" +
                exchangeintegral +
                "&total=" + total +
                "&inventory=" + inventory;
        webview.loadUrl(url);
        // getX5WebViewExtension can return null, so the scroll bars are hidden only when the
        // extension is available.
        if (webview.getX5WebViewExtension() != null) {
            webview.getX5WebViewExtension().setHorizontalScrollBarEnabled(false); //设置水平不显示
            webview.getX5WebViewExtension().setVerticalScrollBarEnabled(false); //垂直不显示
        }

        webview.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

        // The argument sent by the page is not used; the commodity id and the points needed come
        // from the extras captured in initViews.
        webview.registerHandler("toPointAddress", new BridgeHandler() {
            @Override
            public void handler(String commodityid, CallBackFunction function) {
                // 点击立即兑换，跳转填写地址页面
                Intent intent = new Intent(DetailsWebviewActivity.this, WriteAddressActivity.class);
                intent.putExtra("commodityId",commodityId);
                intent.putExtra("needIntegral",exchangeintegral);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
