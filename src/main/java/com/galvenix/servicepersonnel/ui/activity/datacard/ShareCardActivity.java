/*
 * Displays a worker card page in a WebView and shares it as a web link, with a title, description
 * and thumbnail, through a share dialog. When opened from the housekeeper list, the extras set the
 * URL and the card text. Otherwise loadOwnCard fetches the signed-in worker's data, builds the URL
 * from the personnel id and only then loads the page. The fields url, name, age, work and headPic
 * are shared between that load and cardWeb, which reads them when a platform is tapped. Sharing
 * asks for storage permission first and reports through shareListener.
 */
package com.galvenix.servicepersonnel.ui.activity.datacard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.DataCardBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;

/**
 * Shows a worker's card (the H5 preview-card page) and shares it as a web link through the share
 * panel (WeChat, moments, QQ, QZone).
 * <p>
 * From the housekeeper-star list ("from_housekeep_act" true) the extras give the page "url" and the
 * worker's "name", "age", "work" (years of work) and "headPic". Without them it is the signed-in
 * worker's own card: the card data (key 362815959846905) gives the personnel id, name, age, years
 * and first life photo.
 */
public class ShareCardActivity extends BaseActivity {

    /**
     * The personnel id is appended directly after "id=" to form the card page address.
     */
    private static final String CARD_URL = "https://erp.example/jzjy-wechat/html/homepage/preview-card.html?id=";

    private TextView tv_title;
    private RelativeLayout rl_left;
    private ImageView iv_right;
    private WebView webView;
    /**
     * Built once in initVariables; initViews looks up the four platform rows inside it, so it must
     * exist before initViews runs.
     */
    private Dialog createShareDialog;

    /**
     * False when the extra is absent, which selects the own-card path.
     */
    private boolean fromHousekeepAct;
    private String url;
    private String name;
    private String age;
    private String work;
    /**
     * loadOwnCard overwrites url, name, age and work, but headPic only when the photo list is
     * non-empty; cardWeb falls back to the app icon when headPic is empty.
     */
    private String headPic;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        fromHousekeepAct = intent.getBooleanExtra("from_housekeep_act", false);
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        age = intent.getStringExtra("age");
        work = intent.getStringExtra("work");
        headPic = intent.getStringExtra("headPic");
        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_card);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        webView = (WebView) findViewById(R.id.webView);
        // The title follows the same flag that decides how the page is loaded.
        tv_title.setText(fromHousekeepAct ? "家政之星" : "我的名片");
        iv_right.setVisibility(View.VISIBLE);
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is blocked while url is empty; on the own-card path that lasts until
                // loadOwnCard succeeds.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                createShareDialog.show();
            }
        });
        WebSettings settings = webView.getSettings();
        // The card page runs scripts and uses DOM storage; the wide viewport with overview mode
        // fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());

        int[] platforms = {R.id.ll_wechat_friend, R.id.ll_wechat_kongjian, R.id.ll_qq_friend, R.id.ll_qq_kongjian};
        // Each row gets its own listener instance, and MyShareListener picks the platform from the
        // clicked view's id.
        for (int id : platforms) {
            LinearLayout item = (LinearLayout) createShareDialog.findViewById(id);
            item.setOnClickListener(new MyShareListener());
        }
    }

    @Override
    protected void loadData() {
        if (fromHousekeepAct) {
            // From the housekeeper list the page loads straight from the passed url, with no
            // request.
            webView.loadUrl(url);
        } else {
            loadOwnCard();
        }
    }

    /** The signed-in worker's card data; its personnel id names the card page. */
    private void loadOwnCard() {
        // Both callbacks close this dialog before anything else, so the early returns leave no
        // spinner behind.
        showLoadingDialog(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        // This fixed key is sent along with the token and is included in what signAll receives.
        params.put("key", "362815959846905");
        // signAll sees only token and key; "body" is put after its result is computed.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        DataCardBean bean = new Gson().fromJson(response, DataCardBean.class);
                        if (bean == null) {
                            // An empty response yields null and is dropped silently.
                            return;
                        }
                        if ("-3".equals(bean.getCode()) || "3".equals(bean.getCode())) {
                            App.getInstance().removeToken(ShareCardActivity.this);
                            return;
                        }
                        // A success code without personnel data counts as a failure; the server's
                        // message is shown when present, otherwise the generic error text.
                        if (!"0".equals(bean.getCode()) || bean.getData() == null || bean.getData().getPersonnel() == null) {
                            showToast(TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.request_other_error) : bean.getMsg());
                            return;
                        }
                        DataCardBean.DataBean.PersonnelBean personnel = bean.getData().getPersonnel();
                        // url is set only here, which also unlocks the share button.
                        url = CARD_URL + personnel.getPersonnelId();
                        name = personnel.getName();
                        age = personnel.getAge();
                        work = personnel.getWorkingLife();
                        List<DataCardBean.DataBean.ProveImgListBean> photos = bean.getData().getProveImgList();
                        if (photos != null && !photos.isEmpty()) {
                            headPic = photos.get(0).getProveImg();
                        }
                        // The page loads only after url is built, so the WebView stays empty on
                        // any failure.
                        webView.loadUrl(url);
                    }
                });
    }

    /** The card as a web link: the name as title, age and years of work as description. */
    private UMWeb cardWeb() {
        // Example: name "A", age "30", work "5" give the title "A的个人名片" and the description
        // "30岁，5年工作经验"; with no age the description is just "5年工作经验", and with neither it is
        // empty.
        UMWeb web = new UMWeb(url);
        web.setTitle((TextUtils.isEmpty(name) ? "" : name) + "的个人名片");
        StringBuilder description = new StringBuilder();
        if (!TextUtils.isEmpty(age)) {
            description.append(age).append("岁");
        }
        if (!TextUtils.isEmpty(work)) {
            if (description.length() > 0) {
                description.append("，");
            }
            description.append(work).append("年工作经验");
        }
        web.setDescription(description.toString());
        // A remote thumbnail is used when headPic is set; otherwise the app icon.
        web.setThumb(TextUtils.isEmpty(headPic) ? new UMImage(this, R.mipmap.icon) : new UMImage(this, headPic));
        return web;
    }

    /**
     * Serves the four platform rows; the clicked view decides the platform.
     */
    public class MyShareListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            if (createShareDialog != null && createShareDialog.isShowing()) {
                // Closes the panel before the permission prompt can appear over it.
                createShareDialog.dismiss();
            }
            // The link is built from the current fields at click time, before the permission
            // result comes back.
            final UMWeb web = cardWeb();
            RxPermissions rxPermission = new RxPermissions(ShareCardActivity.this);
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // A denied permission stops the share with a toast, and nothing is
                            // retried.
                            if (!aBoolean) {
                                ToastUtil.showShortToast(R.string.picture_jurisdiction);
                                return;
                            }
                            SHARE_MEDIA platform;
                            switch (view.getId()) {
                                case R.id.ll_wechat_friend:  //微信好友
                                    platform = SHARE_MEDIA.WEIXIN;
                                    break;
                                case R.id.ll_wechat_kongjian:  //朋友圈
                                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                                    break;
                                case R.id.ll_qq_friend:  //qq好友
                                    platform = SHARE_MEDIA.QQ;
                                    break;
                                // Any id other than the three above, which here means the QZone
                                // row, falls through to QZONE.
                                default:  //qq空间
                                    platform = SHARE_MEDIA.QZONE;
                                    break;
                            }
                            new ShareAction(ShareCardActivity.this).setPlatform(platform)
                                    .withMedia(web)
                                    .setCallback(shareListener)
                                    .share();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error from the permission stream shows the network error text.
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Receives share outcomes: success and error show toasts, while start and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the library's error message to the failure text.
            showToast("失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share library so it can finish shares that returned through
        // another app's screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
