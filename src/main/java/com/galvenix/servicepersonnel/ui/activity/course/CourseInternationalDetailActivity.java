/*
 * Shows the details of one international course and lets the user enroll in it and share it. On
 * load it posts a signed request for the course detail, keeps the returned data in playBean and
 * fills the video or cover, prices, time, address and image list from it. On every resume with a
 * stored token it asks whether the user is already enrolled and sets the sign-up button to match,
 * and the sign-up button posts an enrollment using playBean's id. The share dialog's items build a
 * web link from playBean and share it once storage permission is granted. Playback needs a token,
 * and fullscreen follows device orientation only after the video is prepared.
 */
package com.galvenix.servicepersonnel.ui.activity.course;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.interfaces.SampleListener;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.CourseDetailBean;
import com.galvenix.servicepersonnel.network.bean.CourseInternationalDetailBean;
import com.galvenix.servicepersonnel.network.bean.SignUpBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.MoneyTextView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 国际接单课程详情页
 */

public class CourseInternationalDetailActivity extends BaseActivity {
    /**
     * Puts the course id under "id" and the cover URL under "courseCoverUrl", the two keys that
     * initVariables reads back.
     */
    public static void jumptoCourseInternationalDetailActivity(Context context, String courseCategoryId, String courseCoverUrl) {
        Intent intent = new Intent(context, CourseInternationalDetailActivity.class);
        intent.putExtra("id", courseCategoryId);
        intent.putExtra("courseCoverUrl", courseCoverUrl);
        context.startActivity(intent);
    }

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.fragment_new_course_layout)
    RelativeLayout fragmentNewCourseLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.mtv)
    MoneyTextView mtv;
    @BindView(R.id.rl_original_price)
    RelativeLayout rlOriginalPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_preferential_price)
    TextView tvPreferentialPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.iv_course_cover)
    ImageView iv_course_cover;
    @BindView(R.id.video_bg)
    ImageView video_bg;

    @BindView(R.id.videoplayer)
    StandardGSYVideoPlayer videoplayer;
    //播放
    private boolean isPlay;
    //暂停
    private boolean isPause;

    /**
     * Rotates the screen for fullscreen playback; it stays disabled until onPrepared, so turning
     * the device before playback starts has no effect.
     */
    private OrientationUtils orientationUtils;

    CourseDetailBean bean;
    /**
     * Detail data from the last successful detail response, null until that response arrives;
     * sign-up returns early and sharing only shows a toast while it is null.
     */
    private CourseInternationalDetailBean.DataBean playBean;
    /**
     * Re-read from preferences on each share click, so a login made after this screen opened is
     * seen.
     */
    private String token = "";
    /**
     * Cover URL from the intent, used for the player thumbnail, the fallback cover when there is
     * no video, and the share thumbnail.
     */
    private String imgUrl = "";
    /**
     * The four share items below are looked up inside createShareDialog in initViews, not in the
     * activity layout.
     */
    LinearLayout ll_wechat_kongjian;
    LinearLayout ll_wechat_friend;
    LinearLayout ll_qq_friend;
    LinearLayout ll_qq_kongjian;
    Dialog createShareDialog;

    /**
     * Extras are read only when the intent carries a bundle; otherwise id stays null and imgUrl
     * stays empty, so the detail request goes out with a null id and no cover is loaded.
     */
    @Override
    protected void initVariables() {
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            imgUrl = getIntent().getStringExtra("courseCoverUrl");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_international_detail);
        // Binding must come before resolveNormalVideoUI, which dereferences the bound videoplayer.
        ButterKnife.bind(this);
        resolveNormalVideoUI();
        // The share dialog is created once, sized to the screen, and reused for every share click.
        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        ll_wechat_kongjian = createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = createShareDialog.findViewById(R.id.ll_qq_kongjian);
        // Each item gets its own MyShareListener, and the listener picks the platform from the
        // clicked view's id.
        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
        ll_qq_friend.setOnClickListener(new MyShareListener());
        ll_qq_kongjian.setOnClickListener(new MyShareListener());

    }

    @Override
    protected void loadData() {
        getCourseInternationalDetail();
    }

    /**
     * 国际接单课程是否报名
     */
    private void checkCourseIsEnrolled() {
        // The signature in "body" is computed from the entries already in the map, so it is added
        // last; the key, course id and token are the signed fields.
        Map<String, String> params = new HashMap<>();
        params.put("key", "266844300307930");//String  定义的key
        params.put("internationalCourseId", id);// String
        params.put("token", PreferencesHelper.getString("token", ""));//用户token
        params.put("body", HttpConnect.signAll(params, this));// 签名
        OkHttpUtils
                .post()
                .url("https://backend.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is reported as a network error when the device has no
                        // connection and as a request error otherwise.
                        if (!com.galvenix.servicepersonnel.util.Tools.isNetworkConnected(CourseInternationalDetailActivity.this)) {
                            ToastUtil.showLongToast(getString(com.galvenix.servicepersonnel.R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(com.galvenix.servicepersonnel.R.string.request_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Code "0" with isSign "1" marks the user as enrolled and disables the
                        // button, and any other isSign re-enables it. Code "0" with a null isSign
                        // falls through every branch to the generic error toast, and codes "-3" or
                        // "3" clear the stored token.
                        SignUpBean bean = new Gson().fromJson(response, SignUpBean.class);
                        if (bean.getCode().equals("0") && bean.getIsSign() != null) {
                            if (bean.getIsSign().equals("1")) {
                                tvSignUp.setText("已报名");
                                tvSignUp.setEnabled(false);
                            } else {
                                tvSignUp.setText("我要报名");
                                tvSignUp.setEnabled(true);
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {//未登陆
                            App.getInstance().removeToken(CourseInternationalDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 国际接单课程详情
     */
    private void getCourseInternationalDetail() {
        // Unlike the enrollment check and sign-up, no token is sent, so details load even when the
        // user is logged out.
        Map<String, String> params = new HashMap<>();
        params.put("key", "673091821974458");//String  定义的key
        params.put("id", id);// String
        params.put("body", HttpConnect.signAll(params, this));// 签名
        OkHttpUtils
                .post()
                .url("https://backend.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!com.galvenix.servicepersonnel.util.Tools.isNetworkConnected(CourseInternationalDetailActivity.this)) {
                            ToastUtil.showLongToast(getString(com.galvenix.servicepersonnel.R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(com.galvenix.servicepersonnel.R.string.request_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CourseInternationalDetailBean detailBean = new Gson().fromJson(response, CourseInternationalDetailBean.class);
                        // Code "0" with null data reaches the final else and shows the generic
                        // error toast instead of the page content.
                        if (detailBean.getCode().equals("0") && detailBean.getData() != null) {
                            // Stored before rendering so that sign-up and sharing can use the id,
                            // URL, name and content from this response.
                            playBean = detailBean.getData();
                            showSuccess(detailBean.getData());
                        } else if (detailBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(detailBean.getMsg());
                        } else if (detailBean.getCode().equals("-3") || detailBean.getCode().equals("3")) {//未登陆
                            App.getInstance().removeToken(CourseInternationalDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    private void showSuccess(CourseInternationalDetailBean.DataBean dataBean) {
        // A non-empty video URL shows the player and hides the static cover; otherwise the cover
        // is loaded from the intent's imgUrl, not from the response.
        if (!StringUtils.isEmpty(dataBean.getPromotionalVideoUrl())) {
            videoplayer.setVisibility(View.VISIBLE);
            iv_course_cover.setVisibility(View.GONE);
            videoplayer.setUp(dataBean.getPromotionalVideoUrl(), false, null, dataBean.getCourseName());
        } else {
            videoplayer.setVisibility(View.GONE);
            iv_course_cover.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(imgUrl)
                    .centerCrop()
                    .into(iv_course_cover);
        }
        tvTitle.setText(dataBean.getCourseCategory());
        tvContent.setText(dataBean.getCourseName());
        // With a discount, the discount is the main price and the course price moves to the
        // original-price row. For example, discount "99" and price "199" show 99 in large and 199
        // in that row; without a discount, 199 is the main price and the row is hidden.
        if (!StringUtils.isEmpty(dataBean.getDiscountedPrices())) {
            rlOriginalPrice.setVisibility(View.VISIBLE);
            tvPreferentialPrice.setText(dataBean.getDiscountedPrices());
            tvOriginalPrice.setText(dataBean.getCoursePrice());
        } else {
            rlOriginalPrice.setVisibility(View.GONE);
            tvPreferentialPrice.setText(dataBean.getCoursePrice());
        }
        // The total time is preferred; without it the duration gets a "天" suffix, so a duration of
        // 3 shows "3天".
        if (!StringUtils.isEmpty(dataBean.getTotalTime())) {
            tvTime.setText(dataBean.getTotalTime());
        } else {
            tvTime.setText(dataBean.getCourseDuration() + "天");
        }
        tvAddress.setText(dataBean.getAddress());
        // Each image URL inflates one item view that is appended to llImage in list order; the
        // loading image serves as both placeholder and error image.
        for (int i = 0; i < dataBean.getImgUrls().size(); i++) {
            View itemView = View.inflate(this, R.layout.item_course_detail_img, null);
            ImageView iv_img = itemView.findViewById(R.id.iv_img);
            Glide.with(this)
                    .load(dataBean.getImgUrls().get(i))
                    .placeholder(R.mipmap.pic_loading)
                    .error(R.mipmap.pic_loading)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_img);
            llImage.addView(itemView);
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_time, R.id.iv_share, R.id.tv_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_time:

                break;
            case R.id.iv_share:
                // Without a token the share dialog is not shown and the login screen opens
                // instead.
                token = PreferencesHelper.getString("token", "");
                if (!TextUtils.isEmpty(token)) {
                    createShareDialog.show();
                } else {
                    NewLoginActivity.jumptoLoginActivity(this);
                }
                break;
            case R.id.tv_sign_up://报名课程
                // Enrollment needs a logged-in user; without a token the login screen opens and no
                // request is sent.
                if (!TextUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    getCourseInternationalSignUp();
                } else {
                    NewLoginActivity.jumptoLoginActivity(this);
                }
                break;
        }
    }

    /**
     * Shows a full-screen success dialog whose only control, tv_close, dismisses it.
     */
    private void dialog_sign_up_success() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_up_success, null, false);
        final TextView tv_close = view.findViewById(R.id.tv_close);
        final Dialog dialog = new AlertDialog.Builder(this)
                .create();
        // The view is set on the window after show(), because AlertDialog builds its own content
        // when it is first shown and would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // A transparent background with MATCH_PARENT width and height lets the inflated layout
        // fill the screen without the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 国际接单课程签约（报名）
     */
    private void getCourseInternationalSignUp() {
        // The course id comes from the detail response, so tapping sign-up before details arrive
        // does nothing.
        if (playBean == null) {
            return;
        }
        // Disabled while the request runs so that repeated taps cannot send duplicate enrollments;
        // both callbacks enable it again.
        tvSignUp.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("key", "708229141620954");//String  定义的key
        params.put("internationalCourseId", playBean.getId());// String
        params.put("token", PreferencesHelper.getString("token", ""));//用户token
        params.put("body", HttpConnect.signAll(params, this));// 签名
        OkHttpUtils
                .post()
                .url("https://backend.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!com.galvenix.servicepersonnel.util.Tools.isNetworkConnected(CourseInternationalDetailActivity.this)) {
                            ToastUtil.showLongToast(getString(com.galvenix.servicepersonnel.R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(com.galvenix.servicepersonnel.R.string.request_error));
                        }
                        tvSignUp.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Enabled first so that every non-success code leaves the button usable;
                        // only code "0" disables it again and labels it enrolled.
                        tvSignUp.setEnabled(true);
                        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                        if (baseBean.getCode().equals("0")) {
                            dialog_sign_up_success();
                            tvSignUp.setText("已报名");
                            tvSignUp.setEnabled(false);
                        } else if (baseBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(baseBean.getMsg());
                        } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {//未登陆
                            App.getInstance().removeToken(CourseInternationalDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * Course id from the intent, sent as "id" in the detail request and as "internationalCourseId"
     * in the enrollment check.
     */
    private String id;

    //请求权限
    private void requestQuanXian() {
        // The result comes back through onRequestPermissionsResult under code 2.
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result to the methods annotated with the matching code,
        // which for code 2 are the two handlers below.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Must match the code handled in the permission proxy's switch, which is 2.
     */
    public static final int REQUECT_CODE_SDCARD = 2;

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
    }

    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        @Override
        public void onResult(SHARE_MEDIA platform) {}

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {}
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK, which needs them to complete shares that go
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化视频播放器
     */
    private void resolveNormalVideoUI() {
        //增加封面
        ImageView imageView = new ImageView(this);
        // Thumbnail shown in the player before playback; it is loaded only when imgUrl is
        // non-empty, so it depends on initVariables having set imgUrl before this runs.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!StringUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                    .load(imgUrl)
                    .centerCrop()
                    .into(imageView);
        }
        videoplayer.setThumbImageView(imageView);
        // The player's own title and back button are hidden because the activity provides its own
        // title bar and back control.
        videoplayer.getTitleTextView().setVisibility(View.GONE);
        videoplayer.getBackButton().setVisibility(View.GONE);
        // Replaces the start button's handler: with a token the click is passed to the player's
        // own handler through the view with id start, and without one the login screen opens, so
        // playback requires login.
        videoplayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = PreferencesHelper.getString("token", "");
                if (!StringUtils.isEmpty(token)) {
                    videoplayer.onClick(CourseInternationalDetailActivity.this.findViewById(com.galvenix.servicepersonnel.R.id.start));
                } else {
                    NewLoginActivity.jumptoLoginActivity(CourseInternationalDetailActivity.this);
                }
            }
        });
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoplayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // Enables the player's touch gestures.
        videoplayer.setIsTouchWiget(true);
        //关闭自动旋转
        videoplayer.setRotateViewAuto(false);
        videoplayer.setLockLand(false);
        videoplayer.setShowFullAnimation(false);
        // Shows a lock button in fullscreen; the lock listener below uses it to switch rotation on
        // and off.
        videoplayer.setNeedLockFull(true);
        videoplayer.setLooping(true);
        // Seek ratio 1 keeps drag-to-seek at the player's base speed.
        videoplayer.setSeekRatio(1);
        // The screen is rotated first, then the player enters fullscreen; the two true flags hide
        // the action bar and the status bar.
        videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoplayer.startWindowFullscreen(CourseInternationalDetailActivity.this, true, true);
            }
        });
        // onPrepared is the only place that sets isPlay, so the orientation handling in
        // onConfigurationChanged starts only after the first successful prepare.
        videoplayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Leaving fullscreen returns the screen to portrait.
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // Locking disables rotation so that turning the device cannot leave fullscreen; unlocking
        // enables it again.
        videoplayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing blocks onConfigurationChanged from toggling fullscreen while the screen is in
        // the background.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Runs on every resume, so the enrollment state is refreshed when the user comes back from
        // the login screen opened by this activity.
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            checkCourseIsEnrolled();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // The screen returns to portrait first; if the player was fullscreen,
            // backFromWindowFull returns true and the back press ends there, and otherwise the
            // activity closes.
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only while playing and not paused: landscape enters fullscreen if not already
        // fullscreen, and portrait leaves fullscreen and enables rotation again.
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!videoplayer.isIfCurrentIsFullscreen()) {
                    videoplayer.startWindowFullscreen(this, true, true);
                }
            } else {
                if (videoplayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player and the orientation listener so that playback and rotation stop
        // with the screen.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * 分享后上报分享类型
     */
    private void shareType(int status) {
        // Reports a share of the given type code to the server, signed with the token and key; no
        // connect timeout is set, so the library default applies.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "412024644477065");
        params.put("type", status + "");
        params.put("body", HttpConnect.signAll(params, CourseInternationalDetailActivity.this));

        OkHttpUtils
                .post()
                .url("https://backend.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        // dissmissDialog comes from BaseActivity.
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // Gson returns null for an empty response body, which would otherwise fail
                        // on getCode.
                        if (bean == null) {
                            return;
                        }
                        // Code "0" needs no feedback; only the failure codes show a toast or clear
                        // the token.
                        if (bean.getCode().equals("0")) {

                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(CourseInternationalDetailActivity.this);
                        } else {
                            // Any unlisted code shows the generic error.
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * Shared by all four share items: it closes the dialog, builds the link and runs the share for
     * the clicked item once storage permission is granted.
     */
    public class MyShareListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (createShareDialog != null && createShareDialog.isShowing()) {
                createShareDialog.dismiss();
            }
            if (playBean != null) {
                UMImage image = new UMImage(CourseInternationalDetailActivity.this, R.mipmap.icon);//本地图片
                // The share thumbnail comes from the intent's cover URL, not from the detail
                // response.
                UMImage thumb = new UMImage(CourseInternationalDetailActivity.this, imgUrl);
                image.compressStyle = UMImage.CompressStyle.SCALE;

                // The shared link is the course URL plus its id, so URL "u" and id "7" give
                // "u?id=7"; the course name and content become the title and description.
                UMWeb web = new UMWeb(playBean.getUrl() + "?id=" + playBean.getId());
                web.setTitle(playBean.getCourseName());//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(playBean.getContent());//描述


                image.setThumb(thumb);
                // onNext receives true only when write-storage permission is granted; otherwise a
                // toast explains that the permission is needed and nothing is shared.
                RxPermissions permissions = new RxPermissions(CourseInternationalDetailActivity.this);
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The clicked view's id selects the platform: WEIXIN, WEIXIN_CIRCLE,
                            // QQ or QZONE.
                            switch (view.getId()) {
                                case R.id.ll_wechat_friend: // 分享到微信好友
                                    new ShareAction(CourseInternationalDetailActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(web)
                                        .setCallback(shareListener)
                                        .share();
                                    // Only the two WEIXIN branches report a share type, both with
                                    // 10.
                                    shareType(10);
                                    break;
                                case R.id.ll_wechat_kongjian: // 分享到微信朋友圈
                                    new ShareAction(CourseInternationalDetailActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(web)
                                        .setCallback(shareListener)
                                        .share();
                                    shareType(10);
                                    break;
                                case R.id.ll_qq_friend: // 分享到QQ好友
                                    new ShareAction(CourseInternationalDetailActivity.this)
                                        .setPlatform(SHARE_MEDIA.QQ)
                                        .withMedia(web)
                                        .setCallback(shareListener)
                                        .share();

                                    break;
                                case R.id.ll_qq_kongjian: // 分享到QQ空间
                                    new ShareAction(CourseInternationalDetailActivity.this)
                                        .setPlatform(SHARE_MEDIA.QZONE)
                                        .withMedia(web)
                                        .setCallback(shareListener)
                                        .share();
                                    break;
                            }
                        } else {
                            ToastUtil.showShortToast(R.string.picture_jurisdiction);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the permission request shows the network error toast.
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                // Reached when details have not loaded yet; the dialog is already closed at this
                // point.
                showToast("请选择播放课程！");
            }
        }
    }
}
