/*
 * Hosts a JavaScript-bridge web page in a BridgeWebView and turns calls from that page into native
 * actions: sharing a link through Umeng, opening the wallet, coupon, QR and certification screens,
 * sending the user to login, and handing the stored token and mobile to the page. initVariables
 * reads the intent extras and the stored token, initViews configures the WebView, loadData
 * installs the chrome client and bridge handlers, and onResume loads the page whenever the screen
 * returns with a token and a url present. Shared state is the token field, which is re-read from
 * preferences before most decisions, and wxType, which a share handler sets just before
 * MyShareListener reads it. The two pending file-chooser callbacks are also shared state, and
 * onActivityResult completes them. Results from login, the share SDK and file pickers all come
 * back through onActivityResult.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import com.galvenix.servicepersonnel.util.PreferencesHelper;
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

public class InviteFriendsActivity extends BaseActivity {

    /**
     * This button becomes visible only when the name extra is "HY"; its click is handled by
     * onBtnClick.
     */
    @BindView(R.id.btn_membership)
    Button btn_membership;
    // 点击邀请
    @OnClick(R.id.btn_membership)
    public void onBtnClick(View view) {
        // The token is read again at click time, so a login finished after the screen opened is
        // counted.
        token = PreferencesHelper.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            // With a token, only the "HY" variant acts; for any other name the click does nothing.
            if (name.equals("HY")){
                String verify = PreferencesHelper.getString("verify", "");
                // An empty verify value means the click is ignored; "0" opens the certification
                // screen, and any other non-empty value shows the verify dialog instead.
                if (!StringUtils.isEmpty(verify)) {
                    if (verify.equals("0")){
                        startActivity(AuthentificationNewActivity.class);
                    }else{
                        VerifyDialog.dialog_authentification(InviteFriendsActivity.this);
                    }
                }
            }

        } else {
            // Without a token, the user sees the must_login text and is sent to the login screen.
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(mcontext);
        }
    }
    @BindView(R.id.webView)
    BridgeWebView webview;

    @BindView(R.id.rel_back)
    RelativeLayout rel_back;

    /**
     * This is the page address exactly as passed in the intent. onResume appends token and mobile
     * only to the loaded copy, and deliverOauthCode compares hosts against this unmodified value.
     */
    private String url;
    /**
     * This is a cached copy of the stored token, overwritten by onResume, onBtnClick and most
     * bridge handlers before they decide anything.
     */
    private String token;
    /**
     * This single-URI callback belongs to the openFileChooser path. It is held until
     * onActivityResult answers it and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * This is the request code for the single-URI image picker, matched in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    private String islogin;
    /**
     * When the type extra is "2", initViews shows the native back bar.
     */
    private String type;
    /**
     * When the name extra is "HY", initViews shows the membership button and onBtnClick acts on
     * it.
     */
    private String name;

    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        // A missing extra comes back as an empty string from Bundle.getString with a default, so
        // the later equals checks compare against "" rather than null.
        url = getIntentExtra().getString("url", "");
        islogin = getIntentExtra().getString("islogin", "");
        type = getIntentExtra().getString("type", "");
        name = getIntentExtra().getString("name","");

        // Opening login does not finish this activity. It stays underneath, and onResume loads the
        // page once the user returns with a stored token.
        if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))){
            NewLoginActivity.jumptoLoginActivity(this);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_public_webview);
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        if (name.equals("HY")){
            btn_membership.setVisibility(View.VISIBLE);
        }
        // The back bar's click listener is attached later in loadData, which handles WebView
        // history before leaving.
        if (type.equals("2")) {
            rel_back.setVisibility(View.VISIBLE);
        }

        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the bridge handlers registered in loadData to receive any
        // calls from the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport combined with overview mode makes the page fit the screen width. Pinch
        // zoom works, while the on-screen zoom buttons stay hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);


    }

    @Override
    protected void onResume() {
        super.onResume();
        token = PreferencesHelper.getString("token", "");
        // Nothing is loaded unless both a stored token and a url extra exist. Because this runs on
        // every resume, coming back from login or another screen reloads the page with the current
        // token.
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", "")) && !url.equals("")) {
            if (!token.equals("")) {
                // The separator depends on whether the url already has a query. For example,
                // "page?id=7" becomes "page?id=7&token=…&mobile=…", while "page" becomes
                // "page?token=…&mobile=…".
                if (url.contains("?")) {
                    webview.loadUrl(url + "&token=" + token + "&mobile=" + PreferencesHelper.getString("mobile", ""));
                } else {
                    webview.loadUrl(url + "?token=" + token + "&mobile=" + PreferencesHelper.getString("mobile", ""));
                }
            } else {
                webview.loadUrl(url);
            }
        }
    }

    /**
     * This multi-URI callback belongs to the newer file chooser. At most one is pending, and
     * onActivityResult answers it under REQUEST_SELECT_FILE.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    protected void loadData() {
        // The DefaultHandler receives bridge messages from the page that name no registered
        // handler.
        webview.setDefaultHandler(new DefaultHandler());
        webview.clearHistory();
        webview.setWebChromeClient(new WebChromeClient() {
            // For Lollipop 5.0+ Devices
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A chooser still waiting is answered with null before the new one is stored.
                // Otherwise the earlier page request would never get a reply.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // createIntent builds the picker intent from the accept types and mode that the
                // page asked for.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // These three overloads carry no @Override. Each one stores the single-URI callback
            // and opens an image picker, ignoring acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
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

        });

        // 朋友圈
        webview.registerHandler("circleOfFriends", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // Setting wxType to 1 selects the WEIXIN_CIRCLE branch in MyShareListener. It must
                // be set before the listener is built, because the listener reads it when the
                // permission result arrives.
                wxType = 1;
                Log.i(TAG, "handler = submitFromWeb, data from web = " + s);
                token = PreferencesHelper.getString("token", "");
                try {
                    // The payload must be JSON holding isLogin, url, title, content and imgUrl.
                    // Any missing key throws a JSONException that is swallowed, so nothing is
                    // shared, but the page still gets its reply.
                    JSONObject jsonData = new JSONObject(s);
                    String isLogin = jsonData.getString("isLogin");
                    String url = jsonData.getString("url");
                    // Without a token, an isLogin of "false" leads to login. Any other value
                    // shares the page's url unchanged, with no mobile added.
                    if (StringUtils.isEmpty(token)) {
                        if (isLogin.equals("false")) {
                            NewLoginActivity.jumptoLoginActivity(InviteFriendsActivity.this);
                        } else {
                            new MyShareListener(url,jsonData.getString("title"),jsonData.getString("content"),jsonData.getString("imgUrl"),InviteFriendsActivity.this);
                        }
                    } else {
                        // This local url shadows the field, so appending here never changes the
                        // page address. For example, "share?id=7" becomes "share?id=7&mobile="
                        // followed by the stored mobile.
                        if (url.contains("?")){
                            url+= "&mobile=" + PreferencesHelper.getString("mobile", "");
                        }else{
                            url+= "?mobile=" + PreferencesHelper.getString("mobile", "");
                        }
                        new MyShareListener(url,jsonData.getString("title"),jsonData.getString("content"),jsonData.getString("imgUrl"),InviteFriendsActivity.this);
                    }
                } catch (JSONException e) {
                }
                // The page always receives this fixed reply string, whether the share started or
                // the JSON failed to parse.
                function.onCallBack("taoqianqian");

            }
        });
        // 微信好友
        webview.registerHandler("goodFriend", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // Setting wxType to 2 selects the WEIXIN branch. Apart from that, this handler
                // follows the same steps as circleOfFriends.
                wxType = 2;
                Log.i(TAG, "handler = submitFromWeb, data from web = " + s);
                token = PreferencesHelper.getString("token", "");
                try {
                    JSONObject jsonData = new JSONObject(s);
                    String isLogin = jsonData.getString("isLogin");
                    String url = jsonData.getString("url");
                    if (StringUtils.isEmpty(token)) {
                        if (isLogin.equals("false")) {
                            NewLoginActivity.jumptoLoginActivity(InviteFriendsActivity.this);
                        } else {
                            new MyShareListener(url,jsonData.getString("title"),jsonData.getString("content"),jsonData.getString("imgUrl"),InviteFriendsActivity.this);
                        }
                    } else {
                        if (url.contains("?")){
                            url+= "&mobile=" + PreferencesHelper.getString("mobile", "");
                        }else{
                            url+= "?mobile=" + PreferencesHelper.getString("mobile", "");
                        }

                        new MyShareListener(url,jsonData.getString("title"),jsonData.getString("content"),jsonData.getString("imgUrl"),InviteFriendsActivity.this);
                    }
                } catch (JSONException e) {
                }
                function.onCallBack("taoqianqian");

            }
        });
        // 返回
        webview.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // The page's back call closes the activity without sending any reply through
                // function.
                InviteFriendsActivity.this.finish();
            }
        });
        // 开通会员
        webview.registerHandler("intoeffect", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // Both the no-token case with isLogin other than "false" and the logged-in case
                // reach the same verify check. In either case, an empty verify value does nothing.
                token = PreferencesHelper.getString("token", "");
                try {
                    JSONObject jsonData = new JSONObject(s);
                    String isLogin = jsonData.getString("isLogin");
                    if (StringUtils.isEmpty(token)) {
                        if (isLogin.equals("false")) {
                            NewLoginActivity.jumptoLoginActivity(InviteFriendsActivity.this);
                        } else {
                            String verify = PreferencesHelper.getString("verify", "");
                            if (!StringUtils.isEmpty(verify)) {
                                if (verify.equals("0")){
                                    InviteFriendsActivity.this.startActivity(AuthentificationNewActivity.class);
                                }else{
                                    VerifyDialog.dialog_authentification(InviteFriendsActivity.this);
                                }
                            }
                        }
                    } else {
                        String verify = PreferencesHelper.getString("verify", "");
                        if (!StringUtils.isEmpty(verify)) {
                            if (verify.equals("0")){
                                InviteFriendsActivity.this.startActivity(AuthentificationNewActivity.class);
                            }else{
                                VerifyDialog.dialog_authentification(InviteFriendsActivity.this);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                function.onCallBack("taoqianqian");

            }
        });
        // 进入个人中心
        webview.registerHandler("usercenter", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // This works like intoeffect, except that the activity also finishes after the
                // certification screen opens or the dialog shows. It finishes only when verify is
                // non-empty.
                token = PreferencesHelper.getString("token", "");
                try {
                    JSONObject jsonData = new JSONObject(s);
                    String isLogin = jsonData.getString("isLogin");
                    if (StringUtils.isEmpty(token)) {
                        if (isLogin.equals("false")) {
                            NewLoginActivity.jumptoLoginActivity(InviteFriendsActivity.this);
                        } else {
                            String verify = PreferencesHelper.getString("verify", "");
                            if (!StringUtils.isEmpty(verify)) {
                                if (verify.equals("0")){
                                    InviteFriendsActivity.this.startActivity(AuthentificationNewActivity.class);
                                }else{
                                    VerifyDialog.dialog_authentification(InviteFriendsActivity.this);
                                }
                                InviteFriendsActivity.this.finish();
                            }
                        }
                    } else {
                        String verify = PreferencesHelper.getString("verify", "");
                        if (!StringUtils.isEmpty(verify)) {
                            if (verify.equals("0")){
                                InviteFriendsActivity.this.startActivity(AuthentificationNewActivity.class);
                            }else{
                                VerifyDialog.dialog_authentification(InviteFriendsActivity.this);
                            }
                            InviteFriendsActivity.this.finish();
                        }
                    }
                } catch (JSONException e) {
                }
                function.onCallBack("taoqianqian");

            }
        });
        // 余额
        webview.registerHandler("openAccount", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // MyYuEActivity opens whenever a token exists or isLogin is anything other than
                // "false".
                Log.i(TAG, "handler = pageMember, data from web = " + s);
                token = PreferencesHelper.getString("token", "");
                try {
                    JSONObject jsonData = new JSONObject(s);
                    String isLogin = jsonData.getString("isLogin");
                    if (StringUtils.isEmpty(token)) {
                        if (isLogin.equals("false")) {
                            NewLoginActivity.jumptoLoginActivity(InviteFriendsActivity.this);
                        } else {
                            InviteFriendsActivity.this.startActivity(MyYuEActivity.class);
                        }
                    } else {
                        InviteFriendsActivity.this.startActivity(MyYuEActivity.class);
                    }
                } catch (JSONException e) {
                }
                function.onCallBack("taoqianqian");

            }
        });
        // 卡券
        webview.registerHandler("openCard", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // MyCouponsActivity opens under the same conditions as openAccount.
                Log.i(TAG, "handler = pageMember, data from web = " + s);
                token = PreferencesHelper.getString("token", "");
                try {
                    JSONObject jsonData = new JSONObject(s);
                    String isLogin = jsonData.getString("isLogin");
                    if (StringUtils.isEmpty(token)) {
                        if (isLogin.equals("false")) {
                            NewLoginActivity.jumptoLoginActivity(InviteFriendsActivity.this);
                        } else {
                            InviteFriendsActivity.this.startActivity(MyCouponsActivity.class);
                        }
                    } else {
                        InviteFriendsActivity.this.startActivity(MyCouponsActivity.class);
                    }
                } catch (JSONException e) {
                }
                function.onCallBack("taoqianqian");

            }
        });
        // 售卡
        webview.registerHandler("sellCard", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // ErWeiMaActivity opens under the same conditions as openAccount.
                token = PreferencesHelper.getString("token", "");
                try {
                    JSONObject jsonData = new JSONObject(s);
                    String isLogin = jsonData.getString("isLogin");
                    if (StringUtils.isEmpty(token)) {
                        if (isLogin.equals("false")) {
                            NewLoginActivity.jumptoLoginActivity(InviteFriendsActivity.this);
                        } else {
                            InviteFriendsActivity.this.startActivity(ErWeiMaActivity.class);
                        }
                    } else {
                        InviteFriendsActivity.this.startActivity(ErWeiMaActivity.class);
                    }
                } catch (JSONException e) {
                }
                function.onCallBack("taoqianqian");

            }
        });
        // 跳转登录
        webview.registerHandler("redirectToLogin", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                token = PreferencesHelper.getString("token", "");
                try {
                    JSONObject jsonData = new JSONObject(s);
                    String isLogin = jsonData.getString("isLogin");
                    // Login is started for result with code 121 so that onActivityResult reloads
                    // the page afterwards. Any other isLogin value does nothing, and this handler
                    // never replies to the page.
                    if (isLogin.equals("false")) {
                        InviteFriendsActivity.this.startActivityForResult(NewLoginActivity.class, 121);
                    }
                } catch (JSONException e) {
                }
            }
        });

        // 向网页传递token和手机号
        webview.registerHandler("deliverOauthCode", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                // only a page on the host the app opened is handed the login
                String host = Uri.parse(url).getHost();
                // Hosts are compared between the url extra and the page now loaded. An unparseable
                // extra, no loaded page, or a different host returns with no reply at all.
                if (host == null || webview.getUrl() == null || !host.equals(Uri.parse(webview.getUrl()).getHost())) {
                    return;
                }

                // The reply is a JSON object with token and mobile keys. Preferences that are not
                // set give empty strings.
                HashMap<String, Object> datas = new HashMap<>();
                datas.put("token", PreferencesHelper.getString("token", ""));
                datas.put("mobile", PreferencesHelper.getString("mobile", ""));
                Gson gson = new Gson();
                function.onCallBack(gson.toJson(datas));

            }
        });

        // The back bar first steps back through WebView history and calls onBackPressed only when
        // no history is left.
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    onBackPressed();
                }

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed to the share SDK first, so it can finish its own callbacks
        // whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        // Code 121 comes from redirectToLogin, and the reload lets the page see the new login
        // state.
        if (requestCode == 121) {
            webview.reload();
        }
        // From Lollipop on, only REQUEST_SELECT_FILE is handled here. parseResult turns the result
        // code and intent into a Uri array, or null on cancel, and clearing the callback lets the
        // next chooser start fresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // On older versions, the single-URI callback from openFileChooser is answered once and
            // then cleared.
            if (null == mUploadMessage)
                return;
            // a cancelled chooser delivers no intent
            Uri result = intent == null ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == REQUEST_SELECT_FILE)
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }

    /**
     * The share starts inside the constructor, so a bridge handler only needs to create an
     * instance. The fields just keep the arguments.
     */
    public class MyShareListener implements View.OnClickListener {
        private String url;
        private String title;
        private String content;
        private String imgUrl;
        private Activity activity;

        public MyShareListener(String url,String title,String content,String imgUrl,Activity activity){
            this.url = url;
            this.title = title;
            this.content = content;
            this.imgUrl = imgUrl;
            this.activity = activity;

            UMImage image = new UMImage(mcontext, R.mipmap.icon);
            // The remote imgUrl becomes the thumbnail of the web link card that is shared.
            UMImage imgSmall = new UMImage(mcontext, imgUrl);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(imgSmall);
            web.setDescription(content);
            image.setThumb(imgSmall);

            // Storage permission is requested on every share. Only a grant leads to sharing; a
            // refusal shows the picture_jurisdiction toast.
            RxPermissions rxPermissions = new RxPermissions(InviteFriendsActivity.this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // wxType is read when the grant arrives, so it reflects the
                                // handler that ran last. For example, after circleOfFriends sets
                                // 1, the "wechat_moment_invite_btn" event is logged and the link
                                // goes to WEIXIN_CIRCLE.
                                switch (wxType) {
                                    case 2:
                                        MobclickAgent.onEvent(InviteFriendsActivity.this, "wechat_invite_btn");
                                        new ShareAction(InviteFriendsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                                        break;
                                    case 1:
                                        MobclickAgent.onEvent(InviteFriendsActivity.this, "wechat_moment_invite_btn");
                                        new ShareAction(InviteFriendsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_qq_friend:
                                        MobclickAgent.onEvent(InviteFriendsActivity.this, "qq_invite_btn");
                                        new ShareAction(InviteFriendsActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_qq_kongjian:
                                        MobclickAgent.onEvent(InviteFriendsActivity.this, "qqzone_invite_btn");
                                        new ShareAction(InviteFriendsActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                                        break;
                                }

                            } else {
                                ToastUtil.showShortToast(R.string.picture_jurisdiction);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error from the permission stream shows the network_error text,
                            // and no share starts.
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * The value starts at 0, circleOfFriends sets 1 and goodFriend sets 2. MyShareListener's
     * switch selects the platform from it.
     */
    private int wxType = 0;


    /**
     * 友盟分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The empty CallBackFunction means any answer from the page's functionJs is ignored.
            webview.callHandler("functionJs", "0", new CallBackFunction() {
                @Override
                public void onCallBack(String s) {

                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            webview.callHandler("functionJs", "1", new CallBackFunction() {
                @Override
                public void onCallBack(String s) {

                }
            });

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key matches the back bar: it walks WebView history first, then leaves.
        // Both cases consume the key by returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the WebView must not be used after this
        // call.
        webview.removeAllViews();
        webview.destroy();
    }
}
