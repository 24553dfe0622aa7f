/*
 * Hosts a web page in a JsBridge BridgeWebView and answers the page's bridge calls with native
 * screens, a share dialog and file pickers. loadData depends on the token, url and islogin fields
 * from initVariables and on the dialog and WebView set up in initViews, so it must run after both.
 * Page calls named share, submitFromWeb2 or submitFromWeb3 attach MyShareListener instances to the
 * dialog's four buttons; a click shares through the UMeng SDK, and shareListener reports the
 * outcome back to the page through the functionJs handler. onActivityResult hands file-chooser
 * results to whichever WebView callback is pending and passes every result to UMShareAPI.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeActivity extends BaseActivity {

    @BindView(R.id.webView)
    BridgeWebView webview;
    /**
     * Built once in initViews and reused; each share-type bridge call shows it again and rebinds
     * its four buttons.
     */
    Dialog createShareDialog;
    /**
     * The four buttons inside createShareDialog; MyShareListener.onClick switches on their view
     * ids to pick the share platform.
     */
    LinearLayout ll_wechat_kongjian,ll_wechat_friend,ll_qq_friend,ll_qq_kongjian;
    /**
     * Login token from preferences. An empty value makes openAccount and openCard go to login, and
     * the value is appended to the page URL when islogin is "1".
     */
    private String token;
    private String url;
    private String islogin;
    /**
     * Request code for results from the three openFileChooser overloads, which are handled only
     * below Lollipop in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending single-URI callback from an openFileChooser overload; it is answered and cleared
     * when the FILECHOOSER_RESULTCODE result arrives.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-URI callback from onShowFileChooser; it is answered and cleared when the
     * REQUEST_SELECT_FILE result arrives.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        // A missing extra defaults to "". For url this means loadData loads nothing, and for
        // islogin it means no token is appended.
        url = getIntentExtra().getString("url", "");
        islogin = getIntentExtra().getString("islogin", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        //分享弹窗
        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        ll_wechat_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_kongjian);
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on, or the page cannot make bridge calls and the registered handlers
        // never fire.
        webSettings.setJavaScriptEnabled(true);
        //开启 DOM storage
        webSettings.setDomStorageEnabled(true);
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // SINGLE_COLUMN layout together with overview mode fits wide pages to the screen width on
        // load.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

    }

    @Override
    protected void loadData() {
        // Reads the token again, so the URL and the login checks below use the value stored when
        // loadData runs, not the one from initVariables.
        token = PreferencesHelper.getString("token", "");
        // Handles messages from the page that name no registered handler.
        webview.setDefaultHandler(new DefaultHandler());
        // Clears history before the first load, so onKeyDown's canGoBack only sees pages visited
        // from here on.
        webview.clearHistory();
        //设置webview接受不同的chromeClient
        webview.setWebChromeClient(new WebChromeClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A still-open callback is answered with null first. WebView expects each callback
                // to get exactly one answer, and an unanswered one blocks later chooser requests.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // Builds a chooser intent from the page's accept types and settings.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback makes onActivityResult ignore this request; returning
                    // false tells WebView that no chooser was opened.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }


        });
        //webview 加载地址
        if (!url.equals("")) {
            if (islogin.equals("1")) {
                if (url.contains("?")) {
                    webview.loadUrl(url + "&token=" + token);
                } else {
                    webview.loadUrl(url + "?token=" + token);
                }
            } else {
                webview.loadUrl(url);
            }
        }
        // Shows the share dialog, then reads url, title, content and imgUrl from the page's JSON
        // and binds them to all four buttons. If any key is missing, the JSONException is
        // swallowed, the dialog stays open, and the buttons keep whatever listeners an earlier
        // call set.
        webview.registerHandler("share", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                createShareDialog.show();
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    ll_wechat_kongjian.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_wechat_friend.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_qq_friend.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_qq_kongjian.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));

                } catch (JSONException e) {

                }
                // Sends the same fixed reply to the page whether or not parsing succeeded.
                function.onCallBack("taoqianqian");
            }

        });
        // Does the same work as the share handler, under another bridge name.
        webview.registerHandler("submitFromWeb2", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                createShareDialog.show();
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    ll_wechat_kongjian.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_wechat_friend.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_qq_friend.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_qq_kongjian.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));

                } catch (JSONException e) {

                }
                function.onCallBack("taoqianqian");
            }

        });
        // A third name for the same share behaviour.
        webview.registerHandler("submitFromWeb3", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                createShareDialog.show();
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    ll_wechat_kongjian.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_wechat_friend.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_qq_friend.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));
                    ll_qq_kongjian.setOnClickListener(new MyShareListener(jsonObject.getString("url"),jsonObject.getString("title"),jsonObject.getString("content"),jsonObject.getString("imgUrl"),RedEnvelopeActivity.this));

                } catch (JSONException e) {

                }
                function.onCallBack("taoqianqian");
            }

        });
        // Closes the activity without replying to the page.
        webview.registerHandler("back",new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        // Checks the token read in loadData. If it is non-empty, opens MyYuEActivity; otherwise it
        // sends the user to the login screen.
        webview.registerHandler("openAccount", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = pageMember, data from web = " + data);
                if (!StringUtils.isEmpty(token)) {
                    startActivity(MyYuEActivity.class);
                }else {
                    NewLoginActivity.jumptoLoginActivity(RedEnvelopeActivity.this);

                }
            }

        });
        // Same login check as openAccount, but opens MyCouponsActivity.
        webview.registerHandler("openCard", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = pageMember, data from web = " + data);
                if (!StringUtils.isEmpty(token)) {
                    startActivity(MyCouponsActivity.class);
                }else {
                    NewLoginActivity.jumptoLoginActivity(RedEnvelopeActivity.this);

                }
            }

        });
    }
    /**
     * The UMeng callback for every share started by MyShareListener. Only onResult and onError
     * report to the page; start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享完成的回调
         * @param platform 平台类型
         */

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Tells the page's functionJs handler that the share succeeded, by sending "0".
            webview.callHandler("functionJs", "0", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Tells the page's functionJs handler that the share failed, by sending "1".
            webview.callHandler("functionJs", "1", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    /**
     * Click listener that holds one share payload. Because it is an inner class, it reads
     * createShareDialog and shareListener from the enclosing activity.
     */
    public class MyShareListener implements View.OnClickListener {
        private Activity activity;
        private String url,title,content,imgUrl;
        public MyShareListener(String url, String title, String content,String imgUrl, Activity activity) {
            this.url=url;
            this.title=title;
            this.content=content;
            this.imgUrl=imgUrl;

            this.activity=activity;
        }

        @Override
        public void onClick(View view) {
            // Closes the dialog before sharing, so it is not left on screen behind the share
            // platform.
            if (createShareDialog != null) {
                if (createShareDialog.isShowing()) {
                    createShareDialog.dismiss();
                }
            }
            UMImage image = new UMImage(mcontext, R.mipmap.icon);
            // The thumbnail is loaded from the page-supplied imgUrl and attached to the web link
            // below.
            final UMImage thumb = new UMImage(mcontext, imgUrl);

            image.compressStyle = UMImage.CompressStyle.SCALE;
            // The shared content is a web link carrying the page's url, title and content text.
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(content);//描述

            image.setThumb(thumb);
            // The share only starts after WRITE_EXTERNAL_STORAGE is granted; onNext receives the
            // grant result.
            RxPermissions rxPermission = new RxPermissions(RedEnvelopeActivity.this);
            rxPermission.request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // The clicked view's id picks the platform: ll_wechat_kongjian
                                // maps to WEIXIN_CIRCLE, ll_wechat_friend to WEIXIN, ll_qq_friend
                                // to QQ and ll_qq_kongjian to QZONE.
                                switch (view.getId()) {
                                    case R.id.ll_wechat_kongjian:
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_wechat_friend:
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_qq_friend:
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_qq_kongjian:
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                                        break;
                                }
                            } else {
                                // Permission denied: no share starts, and a toast is shown.
                                ToastUtil.showShortToast(R.string.picture_jurisdiction);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error in the permission stream is reported to the user as a
                            // network-error toast.
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded because the share platforms return their results through this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        // On Lollipop and above, only REQUEST_SELECT_FILE answers a chooser. parseResult gives the
        // chosen URIs, or null when nothing was picked, and the callback is cleared so it is
        // answered only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = intent == null ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == REQUEST_SELECT_FILE)
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            // The back key first walks back through the WebView's history and consumes the event.
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history left, it calls onBackPressed and then still passes the key to
            // super.onKeyDown.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the WebView is not used again after this.
        webview.removeAllViews();
        webview.destroy();
    }
}
