/*
 * Builds a personal invitation screen: it shows the user's avatar, nickname and stored mobile,
 * then posts a signed request whose data completes an invitation URL. That URL is encoded as a QR
 * code with a logo, shown on screen, and combined with a background image into mergeBitmap. Share
 * taps turn mergeBitmap into an image share after a storage permission request, refusing with a
 * toast until the merged bitmap exists. onActivityResult forwards results to UMShareAPI so share
 * outcomes reach shareListener.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.google.zxing.util.QrCodeUtil;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.ExclusiveCodeBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.BitmapUtils;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.GlideCircleTransform;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ExclusiveCodeActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.personal_pic)
    ImageView personalPic;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.personal_mobile)
    TextView personalMobile;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    /**
     * Found with findViewById in loadData and given MyShareListener there.
     */
    LinearLayout ll_wechat_kongjian, ll_wechat_friend;
    /**
     * Null until the exclusive-code response succeeds; MyShareListener checks it before sharing.
     */
    Bitmap mergeBitmap;
    /**
     * Base invitation URL; a successful response appends the mobile and type query parameters to
     * it.
     */
    private String url = "https://api.service.example/jzjy-wechat/extension/invite-prizes/newAccept.html?";
    private String imgUrl = "";
    private String nickname = "";

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exclusive_code);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tvTitle.setText("我的专属码");
        // The default nickname applies only when the extra is absent; a value that
        // StringUtils.isEmpty rejects falls through to the same placeholder text below.
        imgUrl = getIntentExtra().getString("imgUrl", "");
        nickname = getIntentExtra().getString("nickname", "您还没有昵称");

        if (!StringUtils.isEmpty(nickname)) {
            personalName.setText(nickname);
        } else {
            personalName.setText("您还没有昵称");
        }
        personalMobile.setText(PreferencesHelper.getString("mobile", ""));

        // Glide crops the avatar to a circle and shows the touxiang mipmap while loading or on
        // error.
        Glide.with(this)
                .load(imgUrl)
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.touxiang)
                .error(R.mipmap.touxiang)
                .into(personalPic);
        // The request starts before the share rows get listeners; taps before it succeeds hit the
        // mergeBitmap null check.
        judgeShareManIdentity();
        ll_wechat_kongjian = (LinearLayout) findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    private void judgeShareManIdentity() {
        // The loading dialog is dismissed on both the error and the response paths.
        showLoadingDialog(this, "加载中...");
        // A HashMap gives signAll no fixed parameter order from this code; body is added after
        // signing and is not part of its input.
        Map<String, String> params = new HashMap<>();
        params.put("channel", "jzjy-195081");
        // The stored token is sent as shareCode.
        params.put("shareCode", PreferencesHelper.getString("token", ""));
        params.put("key", "635402178789001");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://api.service.example/apidisp/toWorker/dispatcher?").params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                ExclusiveCodeBean bean = new Gson().fromJson(response, ExclusiveCodeBean.class);
                if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                    return;
                }
                if (bean != null && (bean.getCode().equals("0"))) {
                    // E.g. stored mobile M and data 2 extend the URL with "mobile=M&type=2" after
                    // the trailing "?".
                    url = url + "mobile=" + PreferencesHelper.getString("mobile", "") + "&type=" + bean.getData();
                    // The QR side is 290dp converted to pixels, with the logo_code image overlaid.
                    Bitmap bitmap = QrCodeUtil.createQRCodeWithLogo(url, DensityUtil.dip2px(ExclusiveCodeActivity.this, 290), BitmapFactory.decodeResource(getResources(), R.mipmap.logo_code));
                    ivCode.setImageBitmap(bitmap);
                    Bitmap oneBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.exclusive_code);
                    // The share image is the exclusive_code background combined with the QR bitmap
                    // by BitmapUtils.createBitmapNew.
                    mergeBitmap = mergeBitmap(oneBitmap, bitmap);
                } else if (bean.getCode().equals("-1")) {//返回提示
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {//token失效
                    App.getInstance().removeToken(ExclusiveCodeActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * @Description: 合并两张bitmap为一张
     */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap newBitmap = BitmapUtils.createBitmapNew(this, firstBitmap, secondBitmap);
        return newBitmap;
    }

    /**
     * Only errors reach the user, as a toast with the throwable's message; start, result and
     * cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {//分享监听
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets share outcomes reach shareListener after returning from
        // the share target.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public class MyShareListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            // Without the merged image there is nothing to share.
            if (mergeBitmap == null) {
                ToastUtil.showShortToast("请先生成专属码");
                return;
            }
            final UMImage thumb = new UMImage(ExclusiveCodeActivity.this, mergeBitmap);
            thumb.compressStyle = UMImage.CompressStyle.SCALE;

            RxPermissions rxPermissions = new RxPermissions(ExclusiveCodeActivity.this);
            // Sharing proceeds only when RxPermissions reports WRITE_EXTERNAL_STORAGE as granted.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // The tapped view's id selects the SHARE_MEDIA platform; an id
                                // without a case shares nothing.
                                switch (view.getId()) {
                                    case R.id.ll_wechat_friend:
                                        new ShareAction(ExclusiveCodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(thumb)
                                                .setCallback(shareListener)
                                                .share();
                                        break;
                                    case R.id.ll_wechat_kongjian:
                                        new ShareAction(ExclusiveCodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(thumb)
                                                .setCallback(shareListener)
                                                .share();
                                        break;
                                    case R.id.ll_qq_friend:
                                        new ShareAction(ExclusiveCodeActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                                .withMedia(thumb)
                                                .setCallback(shareListener)
                                                .share();
                                        break;
                                    case R.id.ll_qq_kongjian:
                                        new ShareAction(ExclusiveCodeActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                                .withMedia(thumb)
                                                .setCallback(shareListener)
                                                .share();
                                        break;
                                }
                            } else {
                                // A denied permission shows a toast and shares nothing.
                                ToastUtil.showShortToast(R.string.picture_jurisdiction);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error from the permission stream is reported with the generic
                            // network-error toast.
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
