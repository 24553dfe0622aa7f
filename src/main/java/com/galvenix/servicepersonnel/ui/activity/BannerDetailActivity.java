/*
 * Shows a web page in a BridgeWebView and connects its JavaScript bridge to native screens, file
 * pickers and social sharing. initVariables reads the saved token and the url, name and islogin
 * intent extras; initViews needs name from it, and loadData then installs the file-chooser client,
 * loads the page and registers the bridge handlers. A page's file request is parked in
 * mUploadMessage or uploadMessage until onActivityResult answers it and clears it. When name is
 * "YQ", a share dialog is built, and each of its four entries gets a MyShareListener holding the
 * latest page payload.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.VerifyInsureBean;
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
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerDetailActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in initViews, so it is null before that call and loadData must run
     * after it.
     */
    @BindView(R.id.webView)
    BridgeWebView webview;
    /**
     * The title-bar back control closes the screen at once, without walking web history the way
     * onKeyDown does.
     */
    @OnClick(R.id.rl_left)
    void setRl_left(View view){
        this.finish();
    }
    @BindView(R.id.btn_membership)
    Button btn_membership;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Created only when name is "YQ" and null for every other page, which is why MyShareListener
     * checks it before dismissing.
     */
    Dialog createShareDialog;
    LinearLayout ll_wechat_kongjian, ll_wechat_friend, ll_qq_friend, ll_qq_kongjian;
    /**
     * token is read again in the "intoeffect" handler and in onBtnClick, so a login made after the
     * screen opened is seen.
     */
    private String token, url, name, islogin;
    /**
     * Pending single-Uri callback for the older file-chooser path; it is handed its result, or
     * null, once in onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the older single-file picker; onActivityResult uses it to tell which
     * callback to feed.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending multi-Uri callback for the Lollipop and later path; at most one is held at a time.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    protected void initVariables() {
        // Each value falls back to "" when absent, so the equals calls on name and islogin later
        // do not meet a null.
        token = PreferencesHelper.getString("token", "");
        url = getIntentExtra().getString("url", "");
        name = getIntentExtra().getString("name", "");
        islogin = getIntentExtra().getString("islogin", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_banner_detail);
        ButterKnife.bind(this);
        // The title bar is always hidden, and the membership button starts hidden and is shown
        // only for the "HY" page.
        re_title.setVisibility(View.GONE);
        btn_membership.setVisibility(View.GONE);
        if (name.equals("HY")) {
            btn_membership.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // DefaultHandler answers bridge messages whose handler name was never registered.
        webview.setDefaultHandler(new DefaultHandler());
        webview.clearHistory();
        // The chrome client turns a page's file input into a system picker whose result comes back
        // through onActivityResult.
        webview.setWebChromeClient(new WebChromeClient() {

            // Legacy file chooser callbacks
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i,"File Browser"),FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent,"File Browser"), FILECHOOSER_RESULTCODE);
            }

			//For Lollipop 5.0+ Devices
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams){
                // A request still pending is answered with null first, so that page is not left
                // waiting before the new callback replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // createIntent builds the picker from the page's own accept settings, unlike the
                // legacy paths that always ask for images.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // With no picker app, the callback is dropped and false tells WebView no
                    // chooser opened, so it does not wait on a result.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
		});
        // With no url, a fixed announcement page is shown instead.
        if (StringUtils.isEmpty(url)) {
            webview.loadUrl("https://erp.example/Service-industry/announcement.html");
        } else {
            // When islogin is "1" the token goes on as a query parameter, joined with "&" if the
            // url already has "?"; for example "a.html?x=1" becomes "a.html?x=1&token=T" and
            // "a.html" becomes "a.html?token=T". An empty token still adds "token=".
            if (islogin.equals("1")) {
                if(url.contains("?")){
                    webview.loadUrl(url+ "&token="+ token);
                }else{
                    webview.loadUrl(url+ "?token="+ token);
                }
            }else{
                webview.loadUrl(url);
            }
        }

        //向web端注册Android本地事件
        webview.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The screen closes before "sample_user" is sent back to the page's JavaScript
                // callback.
                BannerDetailActivity.this.finish();
                function.onCallBack("sample_user");
            }

        });
        webview.registerHandler("intoeffect", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Same routing as onBtnClick: with no token the login screen opens; a verify value
                // of "0" opens certification, any other non-empty value shows the verify dialog,
                // and an empty verify does nothing.
                token = PreferencesHelper.getString("token", "");
                if(StringUtils.isEmpty(token)){
                    NewLoginActivity.jumptoLoginActivity(BannerDetailActivity.this);
                }else{
                    String verify = PreferencesHelper.getString("verify", "");
                    if(!StringUtils.isEmpty(verify)){
                        if(verify.equals("0")){
                            startActivity(AuthentificationNewActivity.class);
                        }else{
                            VerifyDialog.dialog_authentification(BannerDetailActivity.this);
                        }
                    }
                }
            }

        });
        // Sharing is wired only for the "YQ" page.
        if (name.equals("YQ")) {
            // The dialog is sized to the screen, and its four entries are looked up once here and
            // reused for every later share request.
            createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
            ll_wechat_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_kongjian);//微信朋友圈
            ll_wechat_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_friend);//微信
            ll_qq_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_friend);//QQ
            ll_qq_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_kongjian);//QQ空间
            webview.registerHandler("submitFromWeb", new BridgeHandler() {

                @Override
                public void handler(String data, CallBackFunction function) {
                    // Each "submitFromWeb" message shows the dialog and parses data as JSON with
                    // url, title and content. A missing key throws inside the first constructor,
                    // before any setOnClickListener runs, so either all four listeners are
                    // replaced with the new payload or none are. The page's callback is answered
                    // either way.
                    createShareDialog.show();
                    Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        ll_wechat_kongjian.setOnClickListener(new MyShareListener(jsonObject.getString("url"), jsonObject.getString("title"), jsonObject.getString("content"), BannerDetailActivity.this));//微信朋友圈

                        ll_wechat_friend.setOnClickListener(new MyShareListener(jsonObject.getString("url"), jsonObject.getString("title"), jsonObject.getString("content"), BannerDetailActivity.this));//微信
                        ll_qq_friend.setOnClickListener(new MyShareListener(jsonObject.getString("url"), jsonObject.getString("title"), jsonObject.getString("content"), BannerDetailActivity.this));//QQ
                        ll_qq_kongjian.setOnClickListener(new MyShareListener(jsonObject.getString("url"), jsonObject.getString("title"), jsonObject.getString("content"), BannerDetailActivity.this));//QQ空间
                    } catch (JSONException e) {

                    }
                    //调用javascript的callback方法
                    function.onCallBack("sample_user");
                }

            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later only REQUEST_SELECT_FILE is handled, and parseResult turns the
        // result code and intent into a Uri array, or null on cancel. Older devices use
        // FILECHOOSER_RESULTCODE and get the single data Uri, or null when intent is null. A
        // REQUEST_SELECT_FILE result on an older device only shows a toast. Each callback is
        // cleared after use, so it is answered once.
        super.onActivityResult(requestCode, resultCode, intent);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_membership)
    public void onBtnClick(View view) {
        // The token is read again at click time. Logged-in users on the "HY" page are routed by
        // the verify value as in the "intoeffect" handler, and users without a token see a toast
        // and go to login.
        token = PreferencesHelper.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            if (name.equals("HY")) {
                String verify = PreferencesHelper.getString("verify", "");
                if(!StringUtils.isEmpty(verify)){
                    if(verify.equals("0")){
                        startActivity(AuthentificationNewActivity.class);
                    }else{
                        VerifyDialog.dialog_authentification(this);
                    }
                }
            }
        } else {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(mcontext);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is released only after the
        // activity's own teardown.
        webview.removeAllViews();
        webview.destroy();
    }
    private void yesOrNoInsure(){
        // Posts the saved mobile number. A code of "0" opens the employer detail when custList is
        // non-empty, otherwise the staff detail when staffList is non-empty, otherwise role
        // selection. Any other code shows the server message.
        Map<String, String> map = new HashMap<>();
        map.put("phone", PreferencesHelper.getString("mobile", ""));
        getNetData("https://erp.example/workerAPI/insurance/verifyInsurance", map, new JsonHelper<VerifyInsureBean>() {
            @Override
            public void success(VerifyInsureBean bean) {
                if (bean.getCode().equals("0")) {
                    if (bean.data.custList.size() > 0) {
                        startActivity(InsuranceGuZhuDetailActivity.class);
                    } else {
                        if (bean.data.staffList.size() > 0) {
                            startActivity(InsuranceFuWuDetailActivity.class);
                        } else {
                            startActivity(InsuranceRoleSelectionActivity.class);
                        }
                    }
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
    /**
     * One listener is shared by all four ShareAction calls; only onError acts, showing the failure
     * message.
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
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("失败" +t.getMessage());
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
     * 分享
     */
    public class MyShareListener implements View.OnClickListener {
        /**
         * Each instance keeps its own copy of the page payload, so every dialog entry shares what
         * the latest "submitFromWeb" message sent.
         */
        private String url, title, content;
        private Activity activity;

        public MyShareListener(String url, String title, String content, Activity activity) {
            this.url = url;
            this.title = title;
            this.content = content;
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            // The dialog is closed before sharing; the null check covers pages where it was never
            // built.
            if (createShareDialog != null) {
                if (createShareDialog.isShowing()) {
                    createShareDialog.dismiss();
                }
            }
            //分享
            UMImage image = new UMImage(mcontext, R.mipmap.icon);
            UMImage thumb = new UMImage(mcontext, R.mipmap.icon);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            // The shared link carries the payload's url, title and content, with the app icon as
            // its thumbnail.
            final UMWeb web = new UMWeb(url);
            web.setTitle(title);                         //标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(content);             //描述
            image.setThumb(thumb);

            // Sharing goes ahead only once WRITE_EXTERNAL_STORAGE is granted; a denial shows the
            // permission toast.
            RxPermissions permissions = new RxPermissions(BannerDetailActivity.this);
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // The clicked view's id picks the target: WeChat friend, WeChat Moments, QQ
                    // friend or QQ Zone; any other id shares nothing.
                    if (aBoolean) {
                        //具有权限
                        switch (view.getId()) {
                            case R.id.ll_wechat_friend:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                        .setCallback(shareListener).share();
                                break;
                            case R.id.ll_wechat_kongjian:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                        .setCallback(shareListener).share();
                                break;
                            case R.id.ll_qq_friend:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                        .setCallback(shareListener).share();
                                break;
                            case R.id.ll_qq_kongjian:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                        .setCallback(shareListener).share();
                                break;
                        }

                    } else {
                        ToastUtil.showShortToast(R.string.picture_jurisdiction);
                    }
                }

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
}
