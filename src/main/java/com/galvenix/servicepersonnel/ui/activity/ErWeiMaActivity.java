/*
 * Shows the signed-in user's QR code and lets them share it to chat and social platforms.
 * initVariables builds the share dialog and the base link. initViews inflates the layout and binds
 * the views. loadData appends the stored user id to the link, renders it as a QR code with the app
 * icon in the middle, merges it with a share background image and hooks up the four share buttons
 * in the dialog; it reads url and createShareDialog, so initVariables must run before it. The
 * top-right icon opens the dialog when a login token is stored and sends the user to login
 * otherwise, and each share button requests storage write permission before sending the merged
 * image through the share SDK.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.BuildConfig;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.google.zxing.util.QrCodeUtil;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.BitmapUtils;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ErWeiMaActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.sc)
    ScrollView scrollView;
    /**
     * Built once in initVariables and sized to the screen; loadData looks up its four share
     * buttons, and oniv_rightClicked shows it.
     */
    Dialog createShareDialog;
    /**
     * Holds the base link after initVariables; loadData appends the user id, after which it is the
     * full content encoded in the QR code.
     */
    String url;

    LinearLayout ll_wechat_kongjian, ll_wechat_friend, ll_qq_friend, ll_qq_kongjian;
    /**
     * The image actually shared, combining the background and the QR code; it stays null until
     * loadData runs.
     */
    Bitmap mergeBitmap;

    @Override
    protected void initVariables() {
        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        // Chooses the base link by build type: "ceshi" and "release" have their own cases, and any
        // other build type falls to default.
        switch (BuildConfig.BUILD_TYPE) {
            case "ceshi":
                url = "https://card.example/wechat/card/init?type=1&serviceId=";
                break;
            case "release":
                url = "https://card.example/wechat/card/init?type=1&serviceId=";
                break;
            default:
                url = "https://card.example/wechat/card/init?type=1&serviceId=";
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erweima);
        // Binding must follow setContentView, because it looks the ids up in the inflated layout
        // and throws on any that are missing.
        ButterKnife.bind(this);
        // This right-hand icon is the entry point to the share dialog, so it is made visible for
        // this screen.
        iv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        tv_title.setText("我的二维码");
        // If no userId is stored, the empty default is appended and the link ends without an id.
        url = url + PreferencesHelper.getString("userId", "");
        // The size is given as 195 dp and converted to pixels, so the code keeps the same physical
        // size across screen densities.
        Bitmap bitmap = QrCodeUtil.createQRCodeWithLogo(url, DensityUtil.dip2px(this, 195), BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
        iv_code.setImageBitmap(bitmap);
        Bitmap oneBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.erweima_share);

        // The background image is passed first and the QR bitmap second; BitmapUtils.createBitmap
        // decides how the two are laid out.
        mergeBitmap = mergeBitmap(oneBitmap, bitmap);

        // The buttons live in the dialog's own layout, so they are looked up on the dialog rather
        // than on the activity.
        ll_wechat_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_kongjian);

        // Each button gets its own listener instance, but all four share one class that picks the
        // platform from the clicked view's id.
        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
        ll_qq_friend.setOnClickListener(new MyShareListener());
        ll_qq_kongjian.setOnClickListener(new MyShareListener());
    }

    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap newBitmap = BitmapUtils.createBitmap(this, firstBitmap, secondBitmap);
        return newBitmap;
    }


    /**
     * Handles a tap on any of the four share buttons: it closes the dialog, wraps the merged image
     * for the share SDK, then requests storage write permission and shares only once that is
     * granted.
     */
    public class MyShareListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The dialog is closed before the permission request, so it goes away even when
            // permission is denied.
            if (createShareDialog != null && createShareDialog.isShowing()) {
                createShareDialog.dismiss();
            }
            UMImage thumb = new UMImage(ErWeiMaActivity.this, mergeBitmap);
            thumb.compressStyle = UMImage.CompressStyle.SCALE;// 压缩方式：缩放

            // Requests a single permission, so onNext receives one result: true if it was granted,
            // false if it was not.
            RxPermissions rxPermission = new RxPermissions(ErWeiMaActivity.this);
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // Maps the tapped button to its platform; an id outside these four
                                // cases shares nothing.
                                switch (view.getId()) {
                                    case R.id.ll_wechat_friend:  //微信好友
                                        new ShareAction(ErWeiMaActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(thumb)
                                                .setCallback(shareListener)
                                                .share();
                                        break;
                                    case R.id.ll_wechat_kongjian:  //朋友圈
                                        new ShareAction(ErWeiMaActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(thumb)
                                                .setCallback(shareListener)
                                                .share();
                                        break;
                                    case R.id.ll_qq_friend:  //qq好友
                                        new ShareAction(ErWeiMaActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                                .withMedia(thumb)
                                                .setCallback(shareListener)
                                                .share();
                                        break;
                                    case R.id.ll_qq_kongjian:  //qq空间
                                        new ShareAction(ErWeiMaActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                                .withMedia(thumb)
                                                .setCallback(shareListener)
                                                .share();
                                        break;
                                }
                            } else {
                                // When permission is refused, the user gets a toast and nothing is
                                // shared.
                                ToastUtil.showShortToast(R.string.picture_jurisdiction);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error from the permission request is shown with the generic
                            // network-error message.
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Callback passed to every ShareAction. Only failures reach the user, as a toast with the
     * SDK's message; start, success and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * The back control on the title bar simply closes this screen.
     */
    @OnClick({R.id.rl_left})
    void setRl_left(View view) {
        finish();
    }

    @OnClick(R.id.iv_right)
    public void oniv_rightClicked() {
        // A non-empty stored token is the test for being logged in; with none, the share dialog is
        // never shown.
        String token = PreferencesHelper.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            createShareDialog.show();
        } else {
            NewLoginActivity.jumptoLoginActivity(ErWeiMaActivity.this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so it can finish shares that return through
        // another app and invoke shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
