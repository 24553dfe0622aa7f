/*
 * Shows one course: a video player above three tabs (chapter list, introduction, reviews), plus
 * buttons to favourite, sign up and share. The course id and cover URL arrive as Intent extras and
 * go with the stored login token on each server request. Actions that need a login open the login
 * screen when the token is empty. The chapter tab hands lesson URLs back through callVideoUrl or
 * callVideoUrl2. When the player reports a URL prepared, the matching lesson is flagged started,
 * kept in playBean and reported as watched. playBean also decides which lesson the share dialog
 * shares.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.interfaces.SampleListener;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.BaseChildBean;
import com.galvenix.servicepersonnel.network.bean.CatalogueListBean;
import com.galvenix.servicepersonnel.network.bean.CourseDetailBean;
import com.galvenix.servicepersonnel.network.bean.IsCollectionBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.SignInCalendarActivity;
import com.galvenix.servicepersonnel.ui.adapter.CourseFragmentAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.CourseDirectoryFragment;
import com.galvenix.servicepersonnel.ui.fragment.CourseIntroduceFragment;
import com.galvenix.servicepersonnel.ui.fragment.PingJiaFragment;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 课程详情页面
 */
public class CourseDetailActivity extends BaseActivity implements CourseDirectoryFragment.ChangeVideoUrlListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.videoplayer)
    StandardGSYVideoPlayer videoplayer;
    @BindView(R.id.video_bg)
    ImageView video_bg;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_shoucan)         //查看是否是收藏的TextView;
            TextView tv_shoucan;
    @BindView(R.id.iv_shoucan)         //查看是否是收藏的ImageView
            ImageView iv_shoucan;

    @BindView(R.id.iv_fenxiang)
    ImageView ivFenxiang;
    @BindView(R.id.tv_fenxiang)
    TextView tvFenxiang;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.ll_fenxiang)
    LinearLayout llFenxiang;
    @BindView(R.id.ll_shoucan)
    LinearLayout llShoucan;

    /**
     * Built once in initViews. Its four option rows are looked up from it, and MyShareListener
     * dismisses it before sharing.
     */
    Dialog createShareDialog;
    LinearLayout ll_wechat_kongjian;
    LinearLayout ll_wechat_friend;
    LinearLayout ll_qq_friend;
    LinearLayout ll_qq_kongjian;

    private boolean isFullscreen;
    private OrientationUtils orientationUtils;
    /**
     * Set in onPrepared and not cleared in this class. Together with isPause it decides whether
     * rotation switches fullscreen in onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so rotations while the activity is in the background are
     * ignored.
     */
    private boolean isPause;

    private CourseFragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<Fragment>();

    private CourseIntroduceFragment introduceFragment;
    private CourseDirectoryFragment directoryFragment;
    private PingJiaFragment pingJiaFragment;
    private String id;
    private int mSeekPosition;
    /**
     * Refreshed from preferences by onBuyClick, onLlShoucanClicked and onLlFenxiangClicked.
     * requestBuyCourse reads this field instead of preferences, so it depends on onBuyClick having
     * just set it.
     */
    private String token = "";
    private String imgUrl = "";
    private CatalogueListBean.DataBean.CourseListBean playBean; // 当前播放的课程

    CourseDetailBean bean;
    private int cachedHeight;
    public static final int REQUECT_CODE_SDCARD = 2;//请求状态码 存储权限

    /**
     * Both extras are read back in initVariables under the same keys "id" and "imgUrl". The id
     * becomes the courseId sent with every request and passed to each tab.
     */
    public static void jumptoCourseDetailActivity(Context context,
                                                  String id, String imgUrl) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // With no extras at all, id keeps its default null and imgUrl stays empty, so
        // resolveNormalVideoUI loads no cover image.
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            imgUrl = getIntent().getStringExtra("imgUrl");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the inflated content.
        setContentView(R.layout.activity_course_details);
        ButterKnife.bind(this);
        tv_title.setText("课程详情");
        // Reads imgUrl for the cover, so imgUrl has to be filled in before this call.
        resolveNormalVideoUI();

        // The dialog is given the full screen width and height as its size.
        createShareDialog = CutormDialog.createShareDialog(this,
                ScreenUtil.getScreenWidth(this),
                ScreenUtil.getScreenHeight(this));

        ll_wechat_kongjian = (LinearLayout) createShareDialog
                .findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) createShareDialog
                .findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = (LinearLayout) createShareDialog
                .findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = (LinearLayout) createShareDialog
                .findViewById(R.id.ll_qq_kongjian);

        // Each row gets its own listener instance. MyShareListener tells the rows apart by the
        // clicked view's id, not by the instance.
        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
        ll_qq_friend.setOnClickListener(new MyShareListener());
        ll_qq_kongjian.setOnClickListener(new MyShareListener());
    }


    /**
     * 内存卡读写权限申请
     */
    private void requestQuanXian() {//获取存储权限
        // The result comes back through onRequestPermissionsResult, which hands it to MPermissions
        // for dispatch by this request code.
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions forwards the result to the generated CourseDetailActivity$$PermissionProxy,
        // which calls requestSdcardSuccess or requestSdcardFailed for code 2.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 文件读写权限申请成功
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {

    }

    /**
     * 文件读写权限被拒绝的时候调用
     */
    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {

    }

    @Override
    protected void loadData() {
        // This local token hides the field. The favourite state is fetched only for a logged-in
        // user, but the tabs are built either way.
        String token = PreferencesHelper.getString("token", "");
        if (!StringUtils.isEmpty(token)) {
            getRequestIsCollection();
        }
        showSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void resolveNormalVideoUI() {

        // A new cover view is made here and handed to the player as its thumbnail.
        ImageView imageView = new ImageView(mcontext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!StringUtils.isEmpty(imgUrl)) {
            // The "\\n" regex removes every newline from the URL before loading. For example,
            // "a\nb" is loaded as "ab".
            Glide.with(mcontext).load(imgUrl.replaceAll("\\n", "")).centerCrop().into(imageView);
        }
        videoplayer.setThumbImageView(imageView); // 设置封面
        videoplayer.getTitleTextView().setVisibility(View.GONE);
        videoplayer.getBackButton().setVisibility(View.GONE);
        // Replaces the player's own start handling. With a token, the click is forwarded to the
        // player as a click on its start view; without one, the login screen opens and nothing
        // plays.
        videoplayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = PreferencesHelper.getString("token", "");
                if (!StringUtils.isEmpty(token)) {
                    videoplayer.onClick(findViewById(R.id.start));
                } else {
                    NewLoginActivity.jumptoLoginActivity(CourseDetailActivity.this);
                }
            }
        });
        orientationUtils = new OrientationUtils(mcontext, videoplayer);
        // Rotation is disabled until a video is prepared; onPrepared turns it on again.
        orientationUtils.setEnable(false);
        //是否开启触摸手势
        videoplayer.setIsTouchWiget(true);
        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏
        videoplayer.setRotateViewAuto(false);
        //是否全屏锁定屏幕方向
        videoplayer.setLockLand(false);
        //设置全屏动画
        videoplayer.setShowFullAnimation(false);
        //是否需要全屏锁定屏幕功能
        videoplayer.setNeedLockFull(true);
        //是否循环播放
        videoplayer.setLooping(true);
        //快进
        videoplayer.setSeekRatio(1);
        // Rotates to landscape and opens the player in window fullscreen, hiding both the action
        // bar and the status bar.
        videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏ActionBar，第二个true是否需要隐藏StatusBar
                videoplayer.startWindowFullscreen(CourseDetailActivity.this.mcontext, true, true);
            }
        });
        videoplayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                String lessonId = null;

                // Walks every lesson of every chapter and compares its URL with the prepared one.
                // Each match is flagged isStart, and the last match wins as lessonId and playBean.
                // With no match, lessonId stays null and playBean keeps its previous value.
                for (CatalogueListBean.DataBean chapter : directoryFragment.adapter.getList()) {
                    for (CatalogueListBean.DataBean.CourseListBean bean : chapter.getCourseList()) {
                        if (url.equals(bean.getUrl())) {
                            bean.isStart = true;
                            lessonId = bean.id;
                            playBean = bean;
                        }
                    }
                }
                // Reports the lesson as watched, then redraws the chapter list so the isStart flag
                // shows.
                requestAddBoFan(lessonId);
                directoryFragment.adapter.notifyDataSetChanged();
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
                super.onQuitFullscreen(url, objects);
                // Leaving fullscreen also returns the screen orientation to portrait.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });

        // Locking the fullscreen player turns off orientationUtils, and unlocking turns it back
        // on.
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

    /**
     * Records that lessonId of this course was watched. It is sent only with a token, and the
     * TreeMap keeps the parameters ordered by key.
     */
    private void requestAddBoFan(String lessonId) {
        String token = PreferencesHelper.getString("token", "");
        if (!StringUtils.isEmpty(token)) {
            Map<String, String> params = new TreeMap<>();
            params.put("token", token);
            params.put("courseId", id + "");
            params.put("lessonId", lessonId);
            getNetData("https://erp.example/workerAPI/userApp/insertCourseRecord", params, new JsonHelper<BaseChildBean>() {
                @Override
                public void success(BaseChildBean bean) {
                    // Only a non-zero code is shown to the user; a successful record stays silent.
                    if (!bean.getCode().equals("0")) {
                        showToast(bean.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Each tab gets the course id under "courseId". The introduction and directory fragments also
     * get this activity as their listener.
     */
    private void showSuccess() {
        introduceFragment = new CourseIntroduceFragment();
        introduceFragment.setOnListenter(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseId", id + "");
        introduceFragment.setArguments(bundle);

        directoryFragment = new CourseDirectoryFragment();
        directoryFragment.setOnListenter(this);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("courseId", id + "");
        directoryFragment.setArguments(bundle1);

        pingJiaFragment = new PingJiaFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("courseId", id + "");
        pingJiaFragment.setArguments(bundle2);

        // Insertion order is the tab order: directory first, then introduction, then reviews.
        fragments.add(directoryFragment);
        fragments.add(introduceFragment);
        fragments.add(pingJiaFragment);
        adapter = new CourseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps both other pages alive while any one is shown, so none of the three
        // is torn down as the user swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Gives each tab indicator 30 dp of margin on the left and on the right.
        setTabLine(tabLayout, 30, 30);
    }

    //    设置下划线，首尾间距
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setTabLine(TabLayout tab, int left, int right) {
        // Reads the TabLayout's private mTabStrip field by reflection and gives every tab view
        // equal width plus dp margins. If the field is missing or not accessible, the error is
        // logged and the tabs keep their default layout.
        try {
            // 拿到tabLayout的mTabStrip属性
            Field mTabStripField = tab.getClass().getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) mTabStripField.get(tabLayout);

            // 设置下划线的左右间距
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                // 此句代码，去掉padding,使其在controller的width,layout_weight起作用
                child.setPadding(0, 0, 0, 0);
                // A width of 0 with weight 1 splits the strip equally. For example, three tabs
                // each get a third of the width before margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // setMarginStart and setMarginEnd need API 17, the level named in @TargetApi. The
                // dp values are converted to pixels with DensityUtil.dip2px.
                params.setMarginStart(DensityUtil.dip2px(this, left));
                params.setMarginEnd(DensityUtil.dip2px(this, right));
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.buy)
    void onBuyClick(View v) {
        // Kept in the field because requestBuyCourse sends the field's value.
        token = PreferencesHelper.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            requestBuyCourse();
        } else {
            NewLoginActivity.jumptoLoginActivity(this);
        }
    }

    /**
     * Signs the user up for the course with the course id as reId. Any non-null response body
     * shows the success toast.
     */
    private void requestBuyCourse() {
        Map<String, String> params = new TreeMap<>();
        params.put("reId", id);
        params.put("token", token);
        getNetData("https://erp.example/workerAPI/personnelApp/insertCourse", params, new JsonHelper<BaseBean>() {
            @Override
            public void success(BaseBean bean) {
                dissmissDialog();
                if (bean != null) {
                    ToastUtil.showShortToast("报名成功");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps onConfigurationChanged from switching fullscreen while the activity is not in the
        // foreground.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onBackPressed() {
        // Returns to portrait first. If the player was in window fullscreen, backFromWindowFull
        // leaves it and the back press ends there; otherwise the activity handles back as usual.
        if (orientationUtils != null) {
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
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!videoplayer.isIfCurrentIsFullscreen()) {
                    videoplayer.startWindowFullscreen(mcontext, true, true);
                }
            } else {
                if (videoplayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(mcontext);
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
        // Stops and releases every player before the orientation listener is released.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Called through ChangeVideoUrlListener. It loads the URL with the title as the player's extra
     * object and starts playback, which later fires onPrepared.
     */
    @Override
    public void callVideoUrl(String url, String title) {
        videoplayer.setUp(url, false, null, new Object[]{title});
        videoplayer.startPlayLogic();
    }

    @Override
    public void callVideoUrl2(String url, String title) {
        // Loads the URL without starting it, so playback waits for the start button and its login
        // check.
        videoplayer.setUp(url, false, null, new Object[]{title});
    }

    @OnClick(R.id.ll_shoucan)
    public void onLlShoucanClicked() {

        // Toggles the favourite; without a token the login screen opens instead.
        token = PreferencesHelper.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            getRequestCollection(token);
        } else {
            NewLoginActivity.jumptoLoginActivity(this);
        }
    }

    /**
     * 收藏
     *
     * @param token
     */
    private void getRequestCollection(String token) {
        // On code 0, the UI flips by comparing the current label text. The labels "已收藏" and "收藏"
        // must therefore match exactly what this method and getRequestIsCollection set; any other
        // label leaves the icon and text as they are.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", "" + id);
        params.put("token", token);
        getNetData("https://erp.example/workerAPI/userApp/collect",
                params, new JsonHelper<BaseChildBean>() {
                    @Override
                    public void success(BaseChildBean bean) {
                        dissmissDialog();
                        if (bean.getCode().equals("0")) {
                            if (tv_shoucan.getText().toString().equals("已收藏")) {
                                iv_shoucan.setImageResource(R.mipmap.course_list_collection_default);
                                tv_shoucan.setText("收藏");
                            } else if (tv_shoucan.getText().toString().equals("收藏")) {
                                iv_shoucan.setImageResource(R.mipmap.course_list_collection_selected);
                                tv_shoucan.setText("已收藏");
                            }
                        }
                    }
                });
    }

    /**
     * Sets the favourite icon and label from the server: type "1" means favourited, and any other
     * type shows not favourited. A null body, null data or non-zero code leaves both untouched.
     */
    private void getRequestIsCollection() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("courseId", "" + id);
        params.put("token", token);
        getNetData("https://erp.example/workerAPI/userApp/whetherCollection",
                params, new JsonHelper<IsCollectionBean>() {
                    @Override
                    public void success(IsCollectionBean bean) {
                        dissmissDialog();
                        if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                            if (bean.getData().getType().equals("1")) {
                                iv_shoucan.setImageResource(R.mipmap.course_list_collection_selected);
                                tv_shoucan.setText("已收藏");
                            } else {
                                iv_shoucan.setImageResource(R.mipmap.course_list_collection_default);
                                tv_shoucan.setText("收藏");
                            }
                        }
                    }
                });
    }

    /**
     * 弹框 友盟分享
     */
    @OnClick(R.id.ll_fenxiang)
    public void onLlFenxiangClicked() {
        // Sharing needs a login. Without a token the dialog is not shown and the login screen
        // opens.
        token = PreferencesHelper.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            createShareDialog.show();
        } else {
            NewLoginActivity.jumptoLoginActivity(this);
        }
    }

    /**
     * Only errors are reported, as a toast followed by the exception message. Start, result and
     * cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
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
     * 自定义分享的View的Listener监听
     */
    public class MyShareListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            // Closes the dialog first, whichever platform row was tapped.
            if (createShareDialog != null && createShareDialog.isShowing()) {
                createShareDialog.dismiss();
            }
            // If no lesson has been prepared yet, falls back to the first lesson of the first
            // chapter when both exist. With an empty list, playBean stays null and the "请选择播放课程！"
            // toast shows.
            if (playBean == null && directoryFragment.adapter.getList().size() > 0 &&
                    directoryFragment.adapter.getList().get(0).getCourseList() != null &&
                    directoryFragment.adapter.getList().get(0).getCourseList().size() > 0) {
                playBean = directoryFragment.adapter.getList().get(0).getCourseList().get(0);
            }

            if (playBean != null) {
                // The shared item is a web link made from the lesson's share URL, share name and
                // description, with the course cover URL as its thumbnail.
                UMImage image = new UMImage(CourseDetailActivity.this, R.mipmap.icon);
                UMImage thumb = new UMImage(CourseDetailActivity.this, imgUrl);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                UMWeb web = new UMWeb(playBean.shareUrl);
                web.setTitle(playBean.shareName);
                web.setThumb(thumb);
                web.setDescription(playBean.describe);
                image.setThumb(thumb);

                // Storage write permission is requested before each share. A denial shows the
                // permission toast, and an error shows the network-error toast.
                RxPermissions permissions = new RxPermissions(CourseDetailActivity.this);
                permissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The tapped row's id picks the platform. Only the two WEIXIN rows
                            // also report to shareType with type 10.
                            switch (view.getId()) {
                                case R.id.ll_wechat_friend:
                                    new ShareAction(CourseDetailActivity.this)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withMedia(web)
                                            .setCallback(shareListener)
                                            .share();
                                    shareType(10);
                                    break;

                                case R.id.ll_wechat_kongjian:
                                    new ShareAction(CourseDetailActivity.this)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(web)
                                            .setCallback(shareListener)
                                            .share();
                                    shareType(10);
                                    break;

                                case R.id.ll_qq_friend:
                                    new ShareAction(CourseDetailActivity.this)
                                            .setPlatform(SHARE_MEDIA.QQ)
                                            .withMedia(web)
                                            .setCallback(shareListener)
                                            .share();
                                    break;

                                case R.id.ll_qq_kongjian:
                                    new ShareAction(CourseDetailActivity.this)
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
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else {
                showToast("请选择播放课程！");
            }
        }
    }

    /**
     * Posts the share type together with the token and key. The body value is computed by
     * HttpConnect.signAll from the three entries already in the map, before body itself is added.
     */
    private void shareType(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "YOUR_API_KEY");
        params.put("type", type + "");
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request, shows the network-error toast and closes the loading
                // dialog.
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // Code "0" or a null bean stays silent. "-1" shows the server message, "-3" or "3"
                // clears the stored login through App.removeToken, and any other code shows a
                // generic error toast.
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean != null && !bean.getCode().equals("0")) {
                    if (bean.getCode().equals("-1")) {
                        ToastUtil.showShortToast(bean.getMsg());
                    } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                        App.getInstance().removeToken(CourseDetailActivity.this);
                    } else {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                }
            }
        });
    }
}
