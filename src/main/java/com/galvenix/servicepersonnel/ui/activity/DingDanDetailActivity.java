/*
 * Shows one order's details, fetched by id from a dispatcher endpoint, and lets a logged-in user
 * share the order or claim it. initVariables reads the intent extras and builds two dialogs,
 * initViews binds views and wires the share dialog's four entries, and loadData calls request(),
 * whose callback fills the text views and keeps the first record in bean1. bean1 is shared state:
 * the claim branch and MyShareListener read it and do nothing while it is still null. Claiming
 * goes through requestJieDan, which reuses one confirm dialog, and that dialog's button label then
 * decides whether it dials tel_phone or opens the certification screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.DingDanDetailBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationMessageActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.VerifyDialog;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 订单详情
 */
public class DingDanDetailActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_no)
    TextView tvNo;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_jiage)
    TextView tvJiage;

    @BindView(R.id.tv_paiqi)
    TextView tvPaiqi;

    @BindView(R.id.tv_chengshi)
    TextView tvChengshi;

    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_grab_single)
    TextView tv_grab_single;

    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * Order id from the intent; request() sends it as the "id" param.
     */
    private String id;

    Dialog createShareDialog;
    LinearLayout ll_wechat_kongjian;
    LinearLayout ll_wechat_friend;
    LinearLayout ll_qq_friend;
    LinearLayout ll_qq_kongjian;

    /**
     * First record of the last successful detail response; null until request() succeeds, and the
     * claim and share paths check for that.
     */
    DingDanDetailBean.DataBean bean1;

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.tv_person_num)
    TextView tv_person_num;

    @BindView(R.id.v_person_num)
    View v_person_num;

    @BindView(R.id.ll_person_num)
    LinearLayout ll_person_num;

    /**
     * One confirm dialog, reused for every claim outcome; requestJieDan rewrites its title and
     * button text before each show().
     */
    private Dialog dialog;

    private TextView tv_title_dialog;
    private TextView tv_ok;
    /**
     * Phone number taken from the second comma-separated part of a claim response message;
     * callPhone dials it when the dialog button reads "立即呼叫".
     */
    private String tel_phone;
    @BindView(R.id.tv_personnel_requirement)
    TextView tv_personnel_requirement;
    @BindView(R.id.vw_order_line)
    View vw_order_line;
    @BindView(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @BindView(R.id.ll_zhengjian_type)
    LinearLayout llZhengjianType;
    /**
     * Either "all", "kejie" or the empty default; it controls the analytics event name, the
     * schedule row and the address format.
     */
    private String orderStatus;

    @Override
    protected void initVariables() {
        id = getIntentExtra().getString("id");
        // The empty default keeps the later orderStatus.equals(...) calls from meeting a missing
        // extra.
        orderStatus = getIntentExtra().getString("orderStatus", "");
        // initViews looks up the four share entries inside this dialog, so the dialog must exist
        // before initViews runs.
        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));

        dialog = CutormDialog.showJieDanDingDanDialog(this);
        tv_title_dialog = (TextView) dialog.findViewById(R.id.tv_title);
        tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is closed whether the tap dials, navigates or
                // does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String status = tv_ok.getText().toString().trim();
                Intent intent = null;
                // The action is chosen from the visible label, so these cases must match the exact
                // strings that requestJieDan sets on tv_ok; any other label only closes the
                // dialog.
                switch (status) {
                    case "去认证":
                        intent = new Intent(DingDanDetailActivity.this, AuthentificationMessageActivity.class);
                        break;
                    case "立即呼叫":
                        // callPhone starts its own intent, so intent stays null here and nothing
                        // starts below.
                        callPhone(tel_phone);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Asks for CALL_PHONE at runtime through RxPermissions and starts the call intent only when it
     * is granted; a refusal or an error is dropped silently. The lint suppression is needed
     * because the permission check is not a direct checkSelfPermission call.
     */
    @SuppressLint("MissingPermission")
    private void callPhone(String tel_phone) {
        // For example, tel_phone "12345" gives the URI "tel:12345".
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel_phone));
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because bind resolves the @BindView
        // ids against it.
        setContentView(R.layout.activity_dingdan_detail);
        ButterKnife.bind(this);
        tv_title.setText("订单详情");
        tv_right.setText("分享订单");
        tv_right.setVisibility(View.VISIBLE);

        // Retry shows the spinner and then calls request() again; onResponse or onError replaces
        // the spinner with content or the error state.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                request();
            }
        });


        // These four entries each get their own MyShareListener, which tells them apart by view
        // id.
        ll_wechat_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_kongjian);

        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
        ll_qq_friend.setOnClickListener(new MyShareListener());
        ll_qq_kongjian.setOnClickListener(new MyShareListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, so it can get the result back from the
        // platform client it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadData() {
        request();
    }

    /**
     * Builds the params in a TreeMap, so signAll sees the keys sorted ("id", "key"). "body" is
     * added after signing, so it is not part of the signed input.
     */
    private void request() {
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("key", "420523880609272");
        params.put("body", HttpConnect.signAll(params, this));

        // requestJieDan posts to the same URL; the two requests differ in their params and their
        // "key" value.
        OkHttpUtils.post()//
                .url("https://erp.example/apidisp/toWorker/dispatcher?")//
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // The error state brings up the retry listener set in initViews.
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("yzc", response.toString());

                        // Content is shown before parsing, so the layout is visible even when the
                        // code is not "0" or data is empty.
                        loading.showContent();

                        DingDanDetailBean bean = new Gson().fromJson(response, DingDanDetailBean.class);


                        // Code "0" means success; only the first element of data is shown and
                        // stored.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.data != null && bean.data.size() > 0) {
                                bean1 = bean.data.get(0);
                                tvNo.setText(bean1.orderCode);
                                tvType.setText(bean1.orderTypeStr);
                                tvJiage.setText(bean1.pice);


                                // If linedType is empty, the schedule row keeps its layout
                                // visibility and text. Type "1" shows start time plus hours and
                                // the person-count row; any other type shows a start-to-end range
                                // and hides that row.
                                if (!StringUtils.isEmpty(bean1.linedType)) {
                                    String destime = "";

                                    if (bean1.linedType.equals("1")) {
                                        if (!StringUtils.isEmpty(bean1.hours)) {
                                            // For example, startTime "A" and hours "B" give "A一B";
                                            // with no hours only "A" is shown.
                                            destime = bean1.startTime + "一" + bean1.hours;
                                        } else {
                                            destime = bean1.startTime;
                                        }

                                        ll_person_num.setVisibility(View.VISIBLE);
                                        v_person_num.setVisibility(View.VISIBLE);

                                        if (!StringUtils.isEmpty(bean1.personNumber)) {
                                            // For example, personNumber "3" shows "3人"; an empty
                                            // value leaves the previous text in place.
                                            tv_person_num.setText(bean1.personNumber + "人");
                                        }

                                    } else {
                                        ll_person_num.setVisibility(View.GONE);
                                        v_person_num.setVisibility(View.GONE);

                                        destime = bean1.startTime + "至" + bean1.endTime;
                                    }

                                    // In "all" mode the schedule row and its divider are hidden
                                    // and tvPaiqi is not updated.
                                    if (orderStatus.equals("all")) {
                                        ll_order_time.setVisibility(View.GONE);
                                        vw_order_line.setVisibility(View.GONE);
                                    } else {
                                        ll_order_time.setVisibility(View.VISIBLE);
                                        vw_order_line.setVisibility(View.VISIBLE);
                                        tvPaiqi.setText(destime);
                                    }
                                }
                                tvChengshi.setText(bean1.cityName);

                                // Only "kejie" appends the detailed address to receiverAddress,
                                // and only when it is non-empty.
                                if (orderStatus.equals("kejie")) {
                                    if (!StringUtils.isEmpty(bean1.address)) {
                                        tvDizhi.setText(bean1.receiverAddress + bean1.address);
                                    } else {
                                        tvDizhi.setText(bean1.receiverAddress);
                                    }
                                } else {
                                    tvDizhi.setText(bean1.receiverAddress);
                                }

                                // An empty remark leaves tv_remark unchanged rather than clearing
                                // it.
                                if (!StringUtils.isEmpty(bean1.remark)) {
                                    tv_remark.setText(bean1.remark);
                                }

                                // Each non-empty part is added with a full-width comma after it.
                                // For example, origin "X" with ages "20" and "30" builds
                                // "籍贯X，20-30岁，", and the last comma is then removed. Age is
                                // included only when both bounds are present.
                                String requirement = "";
                                if (!StringUtils.isEmpty(bean1.origin)) {
                                    requirement = "籍贯" + bean1.origin + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.minAge) && !StringUtils.isEmpty(bean1.maxAge)) {
                                    requirement = requirement + bean1.minAge + "-" + bean1.maxAge + "岁，";
                                }
                                if (!StringUtils.isEmpty(bean1.educationStr)) {
                                    requirement = requirement + "学历" + bean1.educationStr + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.sexStr)) {
                                    requirement = requirement + bean1.sexStr + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.personLevel)) {
                                    requirement = requirement + bean1.personLevel + "，";
                                }

                                // drop the trailing separator
                                if (requirement.endsWith("，")) {
                                    tv_personnel_requirement.setText(requirement.substring(0, requirement.length() - 1));
                                } else {
                                    tv_personnel_requirement.setText(requirement);
                                }




                            }
                        } else if (bean == null) {
                            // A null parse result, a "-1" code (shows the server message) and a
                            // "-3"/"3" code (removes the token) are handled apart; any other code
                            // gets the generic error toast.
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes "-3" and "3" make App remove the stored token for this
                            // activity.
                            App.getInstance().removeToken(DingDanDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        // The back button in the title bar just closes the screen.
        finish();
    }

    /**
     * Handles the share button (tv_right) and the claim button; both need a non-empty stored
     * token, otherwise they open login and stop.
     */
    @OnClick({R.id.tv_grab_single, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:

                // The analytics event name depends on whether the screen was opened with "all".
                if (orderStatus.equals("all")) {
                    MobclickAgent.onEvent(DingDanDetailActivity.this, "detail_order_share_btn2");
                } else {
                    MobclickAgent.onEvent(DingDanDetailActivity.this, "detail_order_share_btn1");
                }

                if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    NewLoginActivity.jumptoLoginActivity(this);
                    return;
                }

                // On API 23 and up, storage permissions are requested with code 123. The dialog is
                // still shown right away, and onRequestPermissionsResult also calls show() for
                // code 123.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, mPermissionList, 123);
                }

                createShareDialog.show();
                break;
            case R.id.tv_grab_single:
                MobclickAgent.onEvent(DingDanDetailActivity.this, "detail_order_grab_btn");

                if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    NewLoginActivity.jumptoLoginActivity(this);
                    return;
                }
                // A stored verify of "0" allows claiming; any other non-empty value opens the
                // verification dialog, and an empty value does nothing.
                String verify = PreferencesHelper.getString("verify", "");
                if (!StringUtils.isEmpty(verify)) {
                    if (verify.equals("0")) {

                        // Before the detail has loaded, bean1 is null and the tap is ignored
                        // without showing the loading dialog.
                        if (bean1 != null) {
                            DialogUtils.showLoadingDialog(this, "加载中...");
                            requestJieDan(bean1.id);
                        }

                    } else {
                        VerifyDialog.dialog_authentification(this);
                    }
                }
                break;
        }
    }

    /**
     * Disables the claim button while the request is in flight so repeat taps cannot send it
     * twice; both callbacks enable it again. orderId, token and key are signed, and body is added
     * after signing.
     */
    private void requestJieDan(String orderId) {
        tv_grab_single.setEnabled(false);
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "954437621027463");
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post()//
                .url("https://erp.example/apidisp/toWorker/dispatcher?")//
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                        // Closes the loading dialog that onViewClicked opened before calling this
                        // method.
                        DialogUtils.dissmissDialog();
                        tv_grab_single.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        DialogUtils.dissmissDialog();
                        Log.d("yzc", response.toString());

                        tv_grab_single.setEnabled(true);

                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);


                        // On code "0" the message is split on ASCII commas and its first part
                        // picks the outcome: two phrases carry a phone number after the comma, the
                        // certification phrase switches the dialog to certification, and any other
                        // message counts as a successful claim and closes the screen. An empty
                        // message does nothing.
                        if (bean != null && bean.getCode().equals("0")) {

                            if (!StringUtils.isEmpty(bean.getMsg())) {
                                // For example, "未评级,12345" splits into ["未评级", "12345"], so
                                // tel_phone becomes "12345" and the number is added to the dialog
                                // title.
                                String[] split = bean.getMsg().split(",");
                                switch (split[0]) {
                                    case "未评级":
                                        tel_phone = split[1];
                                        tv_title_dialog.setText("您还未评级，请联系我们的老师接单" + split[1]);
                                        tv_ok.setText("立即呼叫");
                                        // The button label set just before show() is what tv_ok's
                                        // click handler in initVariables switches on.
                                        dialog.show();
                                        break;
                                    case "无产品管家":
                                        tel_phone = split[1];
                                        tv_title_dialog.setText("您还没有产品管家，请联系我们的老师接单" + split[1]);
                                        tv_ok.setText("立即呼叫");
                                        dialog.show();
                                        break;
                                    case "为确保您的账户安全，请先完成实名认证。":
                                        tv_title_dialog.setText("为确保您的账户安全，请先完成实名认证。");
                                        tv_ok.setText("去认证");
                                        dialog.show();
                                        break;
                                    default:
                                        ToastUtil.showShortToast("接单成功，快到［我的订单］查看");
                                        // Finishing returns the user to the previous screen once
                                        // the claim is accepted.
                                        finish();
                                        break;
                                }
                            }
                        } else if (bean == null) {
                            // Code "-1" runs the same three dialog cases as success; only the
                            // default differs.
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            if (!StringUtils.isEmpty(bean.getMsg())) {
                                String[] split = bean.getMsg().split(",");
                                switch (split[0]) {
                                    case "未评级":
                                        tel_phone = split[1];
                                        tv_title_dialog.setText("您还未评级，请联系我们的老师接单" + split[1]);
                                        tv_ok.setText("立即呼叫");
                                        dialog.show();
                                        break;
                                    case "无产品管家":
                                        tel_phone = split[1];
                                        tv_title_dialog.setText("您还没有产品管家，请联系我们的老师接单" + split[1]);
                                        tv_ok.setText("立即呼叫");
                                        dialog.show();
                                        break;
                                    case "为确保您的账户安全，请先完成实名认证。":
                                        tv_title_dialog.setText("为确保您的账户安全，请先完成实名认证。");
                                        tv_ok.setText("去认证");
                                        dialog.show();
                                        break;
                                    default:
                                        // For "-1", an unrecognised message is shown as a toast
                                        // and the screen stays open.
                                        ToastUtil.showShortToast(bean.getMsg());
                                        break;
                                }
                            }
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // As in request(), codes "-3" and "3" remove the stored token.
                            App.getInstance().removeToken(DingDanDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 matches the storage request in onViewClicked; the share dialog is shown
        // whatever grantResults holds.
        if (requestCode == 123) {
            createShareDialog.show();
        }
    }


    /**
     * Each share entry closes the share dialog, builds a web link from bean1's url, title, logo
     * and describe, then requests WRITE_EXTERNAL_STORAGE and shares to the platform chosen by the
     * clicked view's id. It returns early if the detail has not loaded.
     */
    public class MyShareListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {

            if (createShareDialog != null && createShareDialog.isShowing()) {
                createShareDialog.dismiss();
            }

            if (bean1 == null) {
                return;
            }
            UMImage image = new UMImage(DingDanDetailActivity.this, R.mipmap.icon);//资源文件
            UMImage thumb = new UMImage(DingDanDetailActivity.this, bean1.logo);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            // final because the permission observer below captures it.
            final UMWeb web = new UMWeb(bean1.url);
            web.setTitle(bean1.title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(bean1.describe);//描述
            image.setThumb(image);


            RxPermissions rxPermission = new RxPermissions(DingDanDetailActivity.this);
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean agree) {
                            if (agree) {
                                // All four cases share the same link and shareListener and differ
                                // only in SHARE_MEDIA platform.
                                switch (view.getId()) {
                                    case R.id.ll_wechat_kongjian:
                                        new ShareAction(DingDanDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(web)
                                                .setCallback(shareListener).share();
                                        break;

                                    case R.id.ll_wechat_friend:
                                        new ShareAction(DingDanDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(web)
                                                .setCallback(shareListener).share();

                                        break;
                                    case R.id.ll_qq_friend:
                                        new ShareAction(DingDanDetailActivity.this)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .withMedia(web)
                                                .setCallback(shareListener).share();

                                        break;
                                    case R.id.ll_qq_kongjian:

                                        new ShareAction(DingDanDetailActivity.this)
                                                .setPlatform(SHARE_MEDIA.QZONE)
                                                .withMedia(web)
                                                .setCallback(shareListener)
                                                .share();

                                        break;
                                }
                            } else {
                                // Without the storage permission nothing is shared; a toast
                                // explains why.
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

    /**
     * Only errors are reported, as a toast of "失败" plus the throwable's message; start, result and
     * cancel are ignored.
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
}
