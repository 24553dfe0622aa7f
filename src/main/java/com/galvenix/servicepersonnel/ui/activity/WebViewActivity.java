/*
 * Shows a web page in a JsBridge `BridgeWebView`, picked by the integer "type" extra.
 * `initVariables` reads the login token and the type, position and teacher URL extras. `initViews`
 * binds the views, installs a chrome client that sets the title and answers page file-choosers,
 * and registers a "back" handler callable from JavaScript. `loadData` installs the bridge web view
 * client and then loads the URL chosen by `type`. A file-chooser request is stored in
 * `mUploadMessage`, served by `pickFile`, and answered in `onActivityResult`. Both the hardware
 * back key and the title-bar back button step back through web history before closing the
 * activity.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    BridgeWebView webView;
    @BindView(R.id.btn_membership)
    Button btn_membership;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.title)
    RelativeLayout re_title;
    private int downX;
    private int downY;
    /**
     * Chooses the page in the `loadData` switch. It is 0 when the extra is missing, and values
     * other than 0 through 5 load nothing.
     */
    private int type; //传入的数据
    private ItemLongClickedPopWindow itemLongClickedPopWindow;
    /**
     * Matters only when `type` is 0: a value of 3 loads a fixed list page instead of `techerUrl`.
     */
    int postion = -1;
    private String token;


    /**
     * Base address that `loadData` prefixes to the relative page paths for types 1, 2, 3 and 5.
     */
    private String url = "https://w.servicehub.example";
    private String saveImgUrl = "";

    /**
     * Puts only "type" into the intent, so "postion" and "techerUrl" keep their defaults when the
     * activity is started this way.
     */
    public static void jumptoWebViewActivity(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // An empty token means the user is not logged in, and `onBtnClick` sends them to login.
        token = PreferencesHelper.getString("token", "");
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            postion = intent.getIntExtra("postion", -1);
            // `techerUrl` is overwritten only when the extra is present.
            if (intent.getStringExtra("techerUrl") != null) {
                techerUrl = intent.getStringExtra("techerUrl");
            }

        }
    }

    private String techerUrl;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // The default handler answers JavaScript bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            // 网页选择文件时打开系统图片选择
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                pickFile();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Type 5 always shows a fixed title and ignores the page's own title.
                if (type == 5) {
                    tv_title.setText("投保须知");
                } else {
                    tv_title.setText(title);
                }
            }
        });
        // A page can call the "back" bridge handler to close this activity, whatever its web
        // history.
        webView.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

        webView.getSettings();


    }

    ValueCallback<Uri> mUploadMessage;

    /**
     * The chosen image comes back through `onActivityResult` under request code `RESULT_CODE`,
     * which is 0.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    int RESULT_CODE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE && mUploadMessage != null) {
            // A cancelled pick or a result with no data is passed on as null, so the page's
            // chooser still gets an answer.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            // The callback is cleared after one answer so a later result with the same request
            // code is not delivered to it again.
            mUploadMessage = null;
        }
    }


    @Override
    protected void loadData() {

        // The client is installed before any `loadUrl`, so the first page already goes through the
        // bridge client.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The superclass returns true for the bridge's own message URLs. Every other URL
                // is loaded in this same web view, so links stay inside the activity.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        switch (type) {
            case 0:
                // Example: with `type` 0 and `postion` 3, the fixed list page loads; with any
                // other position, `techerUrl` loads.
                if (postion == 3) {
                    String newUrl = "https://erp.servicehub.example/Service-industry/list.html";
                    System.out.println("===================newUrl" + newUrl);
                    webView.loadUrl(newUrl);
                } else {
                    webView.loadUrl(techerUrl);
                }
                break;
            case 1://保姆之家
                webView.loadUrl(url + "/wechat/activities/Service-industry/waiters-house.html");
                break;
            case 2://育婴讲堂
                // Only the type-2 page shows the membership button, which leads to `onBtnClick`.
                btn_membership.setVisibility(View.VISIBLE);
                webView.loadUrl(url + "/wechat/activities/Service-industry/nursery-teacher.html");
                break;
            case 3:
                webView.loadUrl(url + "/wechat/activities/Service-industry/service-standard.html");
                break;
            case 4://关于我们
                // Type 4 hides the whole title bar, including `rl_left`, so only the hardware back
                // key can step back.
                re_title.setVisibility(View.GONE);
                webView.loadUrl("https://erp.servicehub.example/jzjy-wechat/html/my/about.html");
                break;
            case 5://投保须知
                webView.loadUrl(url + "/wechat/activities/Service-industry/insure-details.html");
                break;
        }

    }


    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        // The web history is used first, and the activity closes only when there is no page to
        // return to.
        if (webView.canGoBack()) {
            webView.goBack();

        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_membership)
    public void onBtnClick(View v) {
        // A logged-in user goes to certification. Otherwise a toast is shown and the login screen
        // opens.
        if (!TextUtils.isEmpty(token)) {
            startActivity(AuthentificationNewActivity.class);
        } else {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(mcontext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before `destroy` so the web view is torn down with nothing
        // attached.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while web history exists. After that, the default handling
        // finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
