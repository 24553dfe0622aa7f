/*
 * Hosts a JsBridge web view that loads a page address passed in the launching intent, adds the
 * stored login token and mobile number to its query when a token exists, and exposes named native
 * handlers the page can call. initVariables reads preferences and intent extras, and initViews
 * binds views, builds the share dialog and configures WebSettings. loadData depends on both: it
 * installs the file chooser client, loads the page and registers the handlers. Share handlers give
 * the dialog's four rows MyShareListener instances, which ask for storage permission and then post
 * the link through the Umeng share API, reporting the outcome to the page's "functionJs" handler.
 * onActivityResult sends results from the login screen, the share SDK and the file pickers back to
 * the web view, and the back key walks web history unless type is "3".
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.VerifyDialog;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header controls and back behaviour depend on the type and name intent extras, so one activity
 * serves several kinds of pages.
 */
public class PublicWebViewActivity extends BaseActivity {

    /**
     * Header back bar, shown only when type is "2" or "3"; its click handler in loadData decides
     * between closing and going back in web history.
     */
    @BindView(R.id.rel_back)
     RelativeLayout rel_back;
    /**
     * Shown only when name is "HY"; onBtnClick checks name again before routing, so making the
     * button visible elsewhere would still do nothing for other names.
     */
    @BindView(R.id.btn_membership)
     Button btn_membership;
    /**
     * Bridge-capable web view; JavaScript on the page reaches native code only through the
     * handlers registered on it in loadData.
     */
    @BindView(R.id.webView)
    BridgeWebView webview;
    /**
     * Single-Uri upload callback from the legacy openFileChooser overloads; it is answered and
     * cleared in onActivityResult under FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser. At most one is kept: a new chooser
     * request first answers the old one with null so the page is not left waiting.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code for the legacy image picker. It must differ from REQUEST_SELECT_FILE and from
     * 121, because onActivityResult tells the three flows apart only by this code.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Address from the intent. loadData loads it, and deliverOauthCode compares its host with the
     * page currently shown.
     */
    private String url;
    private String type;
    private String name;
    private String islogin;
    /**
     * Snapshot of the stored token. Each bridge handler reads it again before deciding login
     * state, because the user may log in while the page is open.
     */
    private String token;
    /**
     * Request code for the Lollipop-and-later chooser; its result is decoded with
     * FileChooserParams.parseResult.
     */
    public  final static  int REQUEST_SELECT_FILE = 100;
    /**
     * Built once in initViews and reused; each share call gives its four rows new click listeners,
     * so the dialog always shares the payload of the latest call.
     */
    Dialog createShareDialog;
    /**
     * Rows inside createShareDialog, found by id after the dialog is created; they stay null until
     * initViews runs.
     */
    LinearLayout ll_wechat_kongjian;
    LinearLayout ll_wechat_friend;
    LinearLayout ll_qq_friend;
    LinearLayout ll_qq_kongjian;

    //umeng
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // A finished share calls the page's "functionJs" handler with "0"; the page's reply is
        // ignored.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            webview.callHandler("functionJs", "0", new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                }
            });
        }

        // A failed share sends "1" to the same handler. onStart and onCancel send nothing, so a
        // cancelled share leaves the page without any callback.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            webview.callHandler("functionJs", "1", new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                }
            });
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Each read passes "" as its fallback, and later code compares these fields with equals and ""
     * without null checks.
     */
    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        url = getIntentExtra().getString("url", "");
        islogin=getIntentExtra().getString("islogin","");
        type=getIntentExtra().getString("type","");
        name=getIntentExtra().getString("name","");
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, otherwise the @BindView fields find no
        // views and stay null.
        setContentView(R.layout.activity_public_webview);
        ButterKnife.bind(this);
        // Only the exact value "HY" reveals the membership button.
        if (name.equals("HY")) {
            btn_membership.setVisibility(View.VISIBLE);
        }
        // Types "2" and "3" show the back bar; the bar's listener then treats "3" as close and "2"
        // as history back.
        if (type.equals("2")||type.equals("3")){
            rel_back.setVisibility(View.VISIBLE);
        }

        // The dialog is sized from the screen width and height. The four row ids must exist in its
        // layout, or findViewById returns null and the share handlers fail when they set
        // listeners.
        createShareDialog = CutormDialog.createShareDialog(this,ScreenUtil.getScreenWidth(PublicWebViewActivity.this),ScreenUtil.getScreenHeight(PublicWebViewActivity.this));
        ll_wechat_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_kongjian);

        // JavaScript must be on for the bridge to work; DOM storage lets the page keep local
        // storage between loads.
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //将图片调整到适合webView的大小
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        //设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        //不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        // SINGLE_COLUMN together with the wide viewport and overview mode fits the page to the
        // screen width, while pinch zoom stays on and the zoom buttons stay hidden.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //大视图模式
        settings.setLoadWithOverviewMode(true);

    }
    @Override
    protected void loadData() {
        // The default handler answers page calls that name no registered handler, so those calls
        // do not go unanswered.
        webview.setDefaultHandler(new DefaultHandler());
        //清除Webview的历史记录
        webview.clearHistory();
        //文件选择
        webview.setWebChromeClient(new WebChromeClient() {
            //Andriod 5.0+
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // WebView expects each chooser callback to be answered once; answering the older
                // one with null ends that request before the new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;
                // createIntent builds the picker intent from the accept types and options of the
                // page's file input.
                Intent intent = fileChooserParams.createIntent();
                try {

                    // The chosen files come back in onActivityResult under REQUEST_SELECT_FILE.
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // With no app able to pick files, the callback is dropped and false tells
                    // WebView the request was not taken, so the page's file input is reset.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }

                // True tells WebView that this code now owns filePathCallback and will answer it
                // later.
                return true;
            }

            // These three overloads are not overrides. Older WebView versions look them up by
            // exact signature, so their parameter lists must stay as written. Each one ignores
            // acceptType and capture and always asks for images.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // Single-argument form, looked up by the oldest WebView versions; it behaves like the
            // other two.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // Three-argument form, looked up by later legacy WebView versions; capture is ignored,
            // so the camera is never offered directly.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }
        });


              // An empty address loads nothing. With a token, url "h/p?a=1", token "t" and mobile
              // "m" gives "h/p?a=1&token=t&mobile=m", while "h/p" gives "h/p?token=t&mobile=m".
              // Name "ZBKC" skips the query only when the address already has "?". Without a token
              // the address loads unchanged.
              if (!url.equals("")) {
            if (!token.equals("")) {
                if (url.contains("?")) {
                    if (name.equals("ZBKC")) {
                        webview.loadUrl(url);
                    } else {
                        webview.loadUrl(url + "&token=" + token + "&mobile=" + PreferencesHelper.getString("mobile", ""));
                    }
                } else {
                    webview.loadUrl(url + "?token=" + token + "&mobile=" + PreferencesHelper.getString("mobile", ""));
                }
            } else {

                webview.loadUrl(url);
            }
        }

        // Logs the bare intent address, before any token is added.
        Log.e("aaaa",url);

        //分享
        webview.registerHandler("share", new BridgeHandler() {

            // Expects JSON with isLogin, url, title, content and imgUrl. With no stored token,
            // isLogin "false" opens login and any other value still shows the dialog; with a token
            // the dialog always shows. A missing key throws JSONException, which is swallowed.
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                // Read again here so a login made after the page opened counts.
                token=PreferencesHelper.getString("token","");

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final String isLogin = jsonObject.getString("isLogin");
                    String url2=jsonObject.getString("url");
                    if (StringUtils.isEmpty(token)){
                        if (isLogin.equals("false")){
                            NewLoginActivity.jumptoLoginActivity(PublicWebViewActivity.this);
                        }else {
                            // show() runs before title, content and imgUrl are read, so a payload
                            // lacking one of them still opens the dialog while its rows keep their
                            // earlier listeners.
                            createShareDialog.show();
                            ll_wechat_kongjian.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                            ll_wechat_friend.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                            ll_qq_friend.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                            ll_qq_kongjian.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                        }
                    }else {
                        createShareDialog.show();
                        ll_wechat_kongjian.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                        ll_wechat_friend.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                        ll_qq_friend.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                        ll_qq_kongjian.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));

                    }

                } catch (JSONException e) {
                }

                // The fixed reply "taoqianqian" is sent after success and after a parse failure
                // alike, so the page cannot tell the two apart from it.
                function.onCallBack("taoqianqian");
            }

        });

 //分享
        webview.registerHandler("submitFromWeb2", new BridgeHandler() {

            // Same contract and flow as the "share" handler under a second name; both branches
            // build the same four listeners.
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                // Stored token read again so a login made while the page is open is seen.
                token=PreferencesHelper.getString("token","");
                try {
                                JSONObject jsonObject = new JSONObject(data);
                                String isLogin = jsonObject.getString("isLogin");
                                String url2=jsonObject.getString("url");
                                if (StringUtils.isEmpty(token)){
                                    if (isLogin.equals("false")){

                                        NewLoginActivity.jumptoLoginActivity(PublicWebViewActivity.this);
                                    }else {
                                        createShareDialog.show();
                                        ll_wechat_kongjian.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                                        ll_wechat_friend.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                                        ll_qq_friend.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                                        ll_qq_kongjian.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                                    }
                                }else {
                                    createShareDialog.show();
                                    ll_wechat_kongjian.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                                    ll_wechat_friend.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                                    ll_qq_friend.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                                    ll_qq_kongjian.setOnClickListener(new MyShareListener(url2, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));

                                }

                } catch (JSONException e) {
                }

                // Replies "taoqianqian" whether or not the payload parsed.
                function.onCallBack("taoqianqian");
            }

        });
        //分享
        webview.registerHandler("submitFromWeb3", new BridgeHandler() {

            // A third alias of the share flow. The payload must carry the same keys, and the reply
            // is the same fixed string.
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                token=PreferencesHelper.getString("token","");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String isLogin = jsonObject.getString("isLogin");
                    String url3=jsonObject.getString("url");
                    if (StringUtils.isEmpty(token)){
                        if (isLogin.equals("false")){
                            NewLoginActivity.jumptoLoginActivity(PublicWebViewActivity.this);
                        }else {
                            createShareDialog.show();
                            ll_wechat_kongjian.setOnClickListener(new MyShareListener(url3, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                            ll_wechat_friend.setOnClickListener(new MyShareListener(url3, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                            ll_qq_friend.setOnClickListener(new MyShareListener(url3, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                            ll_qq_kongjian.setOnClickListener(new MyShareListener(url3, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                        }
                    }else {
                        createShareDialog.show();
                        ll_wechat_kongjian.setOnClickListener(new MyShareListener(url3, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                        ll_wechat_friend.setOnClickListener(new MyShareListener(url3, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                        ll_qq_friend.setOnClickListener(new MyShareListener(url3, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));
                        ll_qq_kongjian.setOnClickListener(new MyShareListener(url3, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("imgUrl"), PublicWebViewActivity.this));

                    }
                } catch (JSONException e) {
                }
                // Sent even after a swallowed JSONException.
                function.onCallBack("taoqianqian");
            }

        });

        // Closes the activity without replying through function, so the page's callback for this
        // call never runs.
        webview.registerHandler("yuanBao", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }

        });

        // Same as "yuanBao": finishes at once and sends no reply.
        webview.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }

        });

        // Same login gate as sharing, then routed by the stored "verify" value: empty does
        // nothing, "0" opens AuthentificationNewActivity, and anything else shows VerifyDialog.
        // This page stays open.
        webview.registerHandler("intoeffect", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

              // Login state is read again rather than taken from the token snapshot made when the
              // page opened.
              token=PreferencesHelper.getString("token","");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String isLogin = jsonObject.getString("isLogin");
                    if (StringUtils.isEmpty(token)){
                        if (isLogin.equals("false")){
                            NewLoginActivity.jumptoLoginActivity(PublicWebViewActivity.this);
                        }else {

                            // Reached only when isLogin is not "false", so the page can still ask
                            // for verification with no stored token.
                            String verify = PreferencesHelper.getString("verify","");
                            if (!StringUtils.isEmpty(verify)) {
                                if (verify.equals("0")) {
                                    startActivity(AuthentificationNewActivity.class);
                                } else {
                                    VerifyDialog.dialog_authentification(PublicWebViewActivity.this);
                                }
                            }
                        }
                    }else {
                        String verify = PreferencesHelper.getString("verify","");
                        if (!StringUtils.isEmpty(verify)) {
                            if (verify.equals("0")) {
                                startActivity(AuthentificationNewActivity.class);
                            } else {
                                VerifyDialog.dialog_authentification(PublicWebViewActivity.this);
                            }
                        }

                    }
                } catch (JSONException e) {
                }

                // Replies "taoqianqian" whatever branch ran, including a failed parse.
                function.onCallBack("taoqianqian");
            }

        });
        // Like "intoeffect", but after routing on a non-empty "verify" it also closes this page;
        // with an empty "verify" nothing happens and the page stays.
        webview.registerHandler("usercenter", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                token = PreferencesHelper.getString("token", "");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String isLogin = jsonObject.getString("isLogin");
                    if (StringUtils.isEmpty(token)) {
                        if (isLogin.equals("false")) {
                            NewLoginActivity.jumptoLoginActivity(PublicWebViewActivity.this);
                        } else {

                            String verify = PreferencesHelper.getString("verify", "");
                            if (!StringUtils.isEmpty(verify)) {
                                if (verify.equals("0")) {
                                    startActivity(AuthentificationNewActivity.class);
                                } else {
                                    VerifyDialog.dialog_authentification(PublicWebViewActivity.this);
                                }
                                // finish runs right after the verification screen or dialog is
                                // started, so closing that screen does not bring the user back
                                // here.
                                finish();
                            }
                        }
                    } else {
                        String verify = PreferencesHelper.getString("verify", "");
                        if (!StringUtils.isEmpty(verify)) {
                            if (verify.equals("0")) {
                                startActivity(AuthentificationNewActivity.class);
                            } else {
                                VerifyDialog.dialog_authentification(PublicWebViewActivity.this);
                            }
                            finish();
                        }

                    }

                } catch (JSONException e) {
                }
                function.onCallBack("taoqianqian");
            }

        });

        // Same login gate, then opens MyYuEActivity for any isLogin value other than "false" or
        // whenever a token is stored.
        webview.registerHandler("openAccount", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                Log.i(TAG, "handler = pageMember, data from web = " + data);
                token=PreferencesHelper.getString("token","");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String isLogin = jsonObject.getString("isLogin");
                    // An empty token and isLogin "false" is the only case that sends the user to
                    // login.
                    if (StringUtils.isEmpty(token)){
                        if (isLogin.equals("false")){
                            NewLoginActivity.jumptoLoginActivity(PublicWebViewActivity.this);
                        }else {
                            startActivity(MyYuEActivity.class);
                        }
                    }else {
                        startActivity(MyYuEActivity.class);
                    }


                } catch (JSONException e) {
                }

                function.onCallBack("taoqianqian");
            }

        });

        // Same gate as "openAccount", but it opens MyCouponsActivity.
        webview.registerHandler("openCard", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = pageMember, data from web = " + data);
                token=PreferencesHelper.getString("token","");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String isLogin = jsonObject.getString("isLogin");
                    if (StringUtils.isEmpty(token)){
                        if (isLogin.equals("false")){
                            NewLoginActivity.jumptoLoginActivity(PublicWebViewActivity.this);
                        }else {
                            startActivity(MyCouponsActivity.class);
                        }
                    }else {
                        startActivity(MyCouponsActivity.class);
                    }

                } catch (JSONException e) {
                }

                // Fixed reply, also sent when the payload failed to parse.
                function.onCallBack("taoqianqian");
            }

        });

        // Same gate again, routing to ErWeiMaActivity.
        webview.registerHandler("sellCard", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                token=PreferencesHelper.getString("token","");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String isLogin = jsonObject.getString("isLogin");
                    if (StringUtils.isEmpty(token)){
                        if (isLogin.equals("false")){
                            NewLoginActivity.jumptoLoginActivity(PublicWebViewActivity.this);
                        }else {
                            startActivity(ErWeiMaActivity.class);
                        }
                    }else {
                        startActivity(ErWeiMaActivity.class);
                    }

                } catch (JSONException e) {
                }
                function.onCallBack("taoqianqian");
            }

        });

        // Starts login for result only when isLogin is "false". Request code 121 makes
        // onActivityResult reload the page whatever result login returns. This handler never
        // replies to the page.
        webview.registerHandler("redirectToLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The token read here is not used by this handler's branch.
                token=PreferencesHelper.getString("token","");

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String isLogin = jsonObject.getString("isLogin");
                    if (isLogin.equals("false")) {
                    startActivityForResult(NewLoginActivity.class,121);
                    }
                } catch (JSONException e) {
                }

            }
        });

        // Hands login data only to a page whose host exactly matches the host of the address the
        // activity was opened with. Opened at "a.example/x" and now showing "b.example/y", the
        // hosts differ and it returns without replying. Scheme, port and path are not compared.
        webview.registerHandler("deliverOauthCode", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // only a page on the host the app opened is handed the login
                String host = Uri.parse(url).getHost();
                // A null host on either side also ends the call without a reply, so the page's
                // callback never runs.
                if (host == null || webview.getUrl() == null || !host.equals(Uri.parse(webview.getUrl()).getHost())) {
                    return;
                }
                // Replies with JSON holding both stored values, for example
                // {"token":"t","mobile":"m"}; HashMap gives no key order.
                HashMap< String, Object > params = new HashMap < >();
                params.put("token", PreferencesHelper.getString("token", ""));
                params.put("mobile", PreferencesHelper.getString("mobile", ""));
                function.onCallBack(new Gson().toJson(params));

            }
        });

        // Parses the payload and reads isLogin, but does nothing with the result and sends no
        // reply.
        webview.registerHandler("test2", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                token=PreferencesHelper.getString("token","");

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject.getString("isLogin");

                } catch (JSONException e) {
                }

            }
        });


        // Replies with JSON holding only the stored token, for example {"token":"t"}, or
        // {"token":""} when logged out.
        webview.registerHandler("test1", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                HashMap<String, Object> params = new HashMap<>();
                params.put("token", PreferencesHelper.getString("token", ""));
                function.onCallBack(new Gson().toJson(params));

            }
        });



        // Type "3" closes the activity at once. Otherwise the bar steps back through web history
        // and falls back to the activity's own back handling when there is none.
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("3")) {
                    finish();
                } else {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        onBackPressed();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super runs first, then every result also goes to the share SDK before the request code
        // is checked here.
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        //当登陆成功时刷新webview
        if (requestCode==121){
            webview.reload();
        }
        // On Lollipop and later, only REQUEST_SELECT_FILE is handled. FILECHOOSER_RESULTCODE is
        // read only below that level, where the legacy overloads are the ones called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                // With no pending callback, for example after a picker could not be started, the
                // result is dropped.
                if (uploadMessage == null)
                    return;
                // parseResult turns a cancelled or empty result into null, which still completes
                // the request; clearing afterwards prevents a second answer.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        }
        else if (requestCode == FILECHOOSER_RESULTCODE)
        {
            // The legacy callback is answered once and then cleared.
            if (null == mUploadMessage)
                return;
            // A cancelled pick arrives with a null intent, and null is then sent to complete the
            // request with no file.
            Uri result = intent == null ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == REQUEST_SELECT_FILE)
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }

    /**
     * Holds one share payload. A new instance per row is made on every share call, and the row's
     * id picks the target at click time.
     */
    public class MyShareListener  implements View.OnClickListener {
        private String url;
        private String title;
        private String content;
        private String imgUrl;
        /**
         * Passed to ShareAction, which needs an Activity to open the target app.
         */
        private Activity activity;

        /**
         * Stores the payload as given; nothing is checked until the share runs.
         */
        public MyShareListener(String url, String title, String content, String imgUrl, Activity activity) {
            this.url = url;
            this.title = title;
            this.content = content;
            this.imgUrl = imgUrl;
            this.activity = activity;
        }
        @Override
        public void onClick(final View view) {

                            // The dialog is closed first so it does not stay on screen behind the
                            // permission prompt or the target app.
                            if (createShareDialog != null && createShareDialog.isShowing()) {
                                createShareDialog.dismiss();
                            }
                            // web, not image, is the media handed to ShareAction; it carries
                            // title, description and a thumbnail loaded from imgUrl.
                            UMImage image = new UMImage(mcontext, R.mipmap.icon);//资源文件
                            UMImage thumb = new UMImage(mcontext, imgUrl);
                            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
                            final UMWeb web = new UMWeb(url);
                            web.setTitle(title);//标题
                            web.setThumb(thumb);  //缩略图
                            web.setDescription(content);//描述

                            image.setThumb(thumb);
                            // Storage permission is asked for on every click, and sharing starts
                            // only once it is granted; a denial shows the jurisdiction toast
                            // instead.
                            RxPermissions rxPermissions = new RxPermissions(PublicWebViewActivity.this);
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                // The clicked row's id picks both the analytics
                                                // event and the share target. All four targets use
                                                // shareListener, so each outcome reaches the page
                                                // through "functionJs"; an id outside these four
                                                // cases does nothing.
                                                switch (view.getId()) {

                                                    // Sends to SHARE_MEDIA.WEIXIN after logging the
                                                    // "wechat_invite_btn" event.
                                                    case R.id.ll_wechat_friend://微信
                                                        MobclickAgent.onEvent(PublicWebViewActivity.this,"wechat_invite_btn");
                                                        new ShareAction(activity)
                                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                                .withMedia(web)
                                                                .setCallback(shareListener)
                                                                .share();

                                                        break;
                                                    // Sends to SHARE_MEDIA.WEIXIN_CIRCLE after logging
                                                    // "wechat_moment_invite_btn".
                                                    case R.id.ll_wechat_kongjian://微信朋友圈
                                                        MobclickAgent.onEvent(PublicWebViewActivity.this,"wechat_moment_invite_btn");
                                                        new ShareAction(activity)
                                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                                .withMedia(web)
                                                                .setCallback(shareListener)
                                                                .share();

                                                        break;
                                                    // Sends to SHARE_MEDIA.QQ after logging
                                                    // "qq_invite_btn".
                                                    case R.id.ll_qq_friend://qq
                                                        MobclickAgent.onEvent(PublicWebViewActivity.this,"qq_invite_btn");
                                                        new ShareAction(activity)
                                                                .setPlatform(SHARE_MEDIA.QQ)
                                                                .withMedia(web)
                                                                .setCallback(shareListener)
                                                                .share();

                                                        break;
                                                    // Sends to SHARE_MEDIA.QZONE after logging
                                                    // "qqzone_invite_btn".
                                                    case R.id.ll_qq_kongjian://qq空间
                                                        MobclickAgent.onEvent(PublicWebViewActivity.this,"qqzone_invite_btn");
                                                        new ShareAction(activity)
                                                                .setPlatform(SHARE_MEDIA.QZONE)
                                                                .withMedia(web)
                                                                .setCallback(shareListener)
                                                                .share();

                                                        break;
                                                }
                                            } else {
                                                //权限被禁止
                                                ToastUtil.showShortToast(R.string.picture_jurisdiction);
                                            }
                                        }

                                        // A failure in the permission stream shows the network
                                        // error toast, and no share is attempted.
                                        @Override
                                        public void onError(Throwable e) {

                                            ToastUtil.showLongToast(getString(R.string.network_error));
                                        }


                                        @Override
                                        public void onComplete() {

                                        }
                                    });



        }
    }


    /**
     * With a stored token and name "HY", routes by "verify" just as "intoeffect" does: empty does
     * nothing, "0" opens authentication and any other value shows VerifyDialog. Without a token it
     * shows must_login and opens login, not for result, so the page is not reloaded afterwards.
     */
    @OnClick(R.id.btn_membership)
    public void onBtnClick(View view) {
        token = PreferencesHelper.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            if (name.equals("HY")){
                String verify = PreferencesHelper.getString("verify","");
                if (!StringUtils.isEmpty(verify)) {
                    if (verify.equals("0")) {
                        startActivity(AuthentificationNewActivity.class);
                    } else {
                        VerifyDialog.dialog_authentification(this);
                    }
                }
            }

        } else {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(mcontext);

        }
    }

    /**
     * Back with web history steps back and consumes the key unless type is "3". When type is "3"
     * with history, or when there is no history, the code finishes or calls onBackPressed and then
     * still hands the key to super.onKeyDown. Volume keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            if (!type.equals("3")) {
                webview.goBack();
                return true;
            } else {
                finish();
            }
        } else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP||keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){//监听音量加和音量减，避免点击的时候退出页面
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The web view is emptied and destroyed after super.onDestroy, releasing its resources once
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.removeAllViews();
        webview.destroy();
    }


}
