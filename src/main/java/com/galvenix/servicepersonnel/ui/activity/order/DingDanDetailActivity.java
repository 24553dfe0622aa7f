/*
 * Shows one order's details fetched from the dispatcher endpoint, lets a signed-in worker grab the
 * order, and lets the user share it through the Umeng share panel. initVariables reads the order
 * id and two status flags from the launching intent and builds the share and result dialogs.
 * initViews binds the views and wires the share panel rows, which relies on createShareDialog
 * already existing, so initVariables has to run first. loadData calls request, whose response
 * fills the views and keeps the first data entry in bean1. The grab flow and the share panel read
 * bean1 and skip their network work while it is null; a grab response can put a phone number into
 * tel_phone and turn the result dialog into a call prompt.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.galvenix.servicepersonnel.ui.activity.signin.SignInCalendarActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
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

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class DingDanDetailActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_ordertime)
    LinearLayout llOrdertime;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_paiqi)
    TextView tvPaiqi;
    @BindView(R.id.tv_chengshi)
    TextView tvChengshi;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_personnel_requirement)
    TextView tv_personnel_requirement;
    @BindView(R.id.tv_grab_single)
    TextView tv_grab_single;
    @BindView(R.id.ll_zhengjian_type)
    LinearLayout llZhengjianType;
    @BindView(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @BindView(R.id.vw_order_line)
    View vw_order_line;
    @BindView(R.id.ll_person_num)
    LinearLayout ll_person_num;
    @BindView(R.id.v_person_num)
    View v_person_num;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * ----------分享
     */
    Dialog createShareDialog;//分享
    LinearLayout ll_wechat_kongjian;
    LinearLayout ll_wechat_friend;
    LinearLayout ll_qq_friend;
    LinearLayout ll_qq_kongjian;
    /**
     * Order id read without a default and sent as the "id" parameter of the detail request.
     */
    private String id;
    /**
     * orderStatus is compared against "all" and "kejie" throughout to pick layouts, address format
     * and the grab type; the empty default matches neither and takes the else branches.
     * conratorStatus is forwarded with the grab request, and "1" turns its success message into a
     * plain toast.
     */
    private String orderStatus, conratorStatus;
    /**
     * First data entry of the last successful detail response; stays null until one arrives, and
     * the grab and share handlers check for that.
     */
    DingDanDetailBean.DataBean bean1;
    /**
     * One reusable result dialog whose title and button text are rewritten before each use; the
     * button's text decides what a tap does.
     */
    private Dialog dialog;
    private TextView tv_ok;
    private TextView tv_title_dialog;
    /**
     * Filled from the "#tel" part of a grab response and dialled when the dialog button reads
     * "立即呼叫".
     */
    private String tel_phone;

    @Override
    protected void initVariables() {
        id = getIntentExtra().getString("id");
        orderStatus = getIntentExtra().getString("orderStatus", "");
        conratorStatus = getIntentExtra().getString("conratorStatus", "");
        /**分享dialog*/
        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        // Created here but only shown from the grab response, after its title and button text have
        // been set.
        dialog = CutormDialog.showJieDanDingDanDialog(this);
        tv_title_dialog = (TextView) dialog.findViewById(R.id.tv_title);
        tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        // The listener branches on the button's current text, so any text set elsewhere must match
        // one of these cases exactly; any other text only dismisses the dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Trimmed so surrounding whitespace in the button text does not break the match.
                String name = tv_ok.getText().toString().trim();
                Intent intent = null;
                switch (name) {
                    case "去认证":
                        intent = new Intent(DingDanDetailActivity.this, AuthentificationNewActivity.class);
                        break;
                    // callPhone starts its own intent after the permission check, so intent stays
                    // null here and nothing else is started.
                    case "立即呼叫":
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
     * Builds an ACTION_CALL intent for "tel:" plus the number and starts it only after
     * RxPermissions reports CALL_PHONE as granted.
     */
    @SuppressLint("MissingPermission")
    private void callPhone(String tel_phone) {
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel_phone));
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A denied permission arrives as false and the call is dropped without any
                // message.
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
        // The layout must be set before ButterKnife.bind, because binding looks up each @BindView
        // id in the inflated content.
        setContentView(R.layout.activity_dingdan_detail);
        ButterKnife.bind(this);//绑定查找控件
        MobclickAgent.onEvent(this, "order_detail_click");
        tv_title.setText("订单详情");
        tv_right.setText("分享订单");
        tv_right.setVisibility(View.VISIBLE);

        // Retry puts the layout back into its loading state and repeats the detail request; a
        // failing request shows the error state again.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.showLoading();
                request();
            }
        });
        /**分享需要*/
        ll_wechat_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_kongjian);
        // Each row gets its own listener instance, but all behave the same; the clicked row's id
        // picks the platform inside MyShareListener.
        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
        ll_qq_friend.setOnClickListener(new MyShareListener());
        ll_qq_kongjian.setOnClickListener(new MyShareListener());

    }

    /**
     * 上报分享类型
     */
    private void shareType(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "412024644477065");
        params.put("type", type + "");
        // The signature is computed from the map as it stands here, so body has to be added last
        // and any new parameter must go above this line.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i1) {
                        // Gson returns null for an empty body, which the null check reports as a
                        // generic error.
                        BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                        if (null == bean) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (!bean.getCode().equals("0")) {
                            if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(DingDanDetailActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    }
                });
    }

    /**
     * 获取分享回传结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can finish the platform screen it
        // launched and report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享状态回调监听
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void loadData() {
        request();
    }


    /**
     * 网络请求----订单详情
     */
    private void request() {
        // TreeMap iterates its keys in sorted order, so the signed map is always walked as id then
        // key.
        Map<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("key", "420523880609272");
        params.put("body", HttpConnect.signAll(params, DingDanDetailActivity.this));
        OkHttpUtils
                .post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A transport failure shows a toast and switches the loading layout to its
                        // error state, whose retry listener calls this method again.
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The content state is shown before parsing, so a failure code still
                        // leaves the content view visible with whatever the fields held.
                        loading.showContent();
                        DingDanDetailBean bean = new Gson().fromJson(s, DingDanDetailBean.class);
                        // Only code "0" with a non-empty data list fills the views; "0" with an
                        // empty list changes nothing and shows no message.
                        if (null != bean && bean.getCode().equals("0")) {
                            if (bean.data != null && bean.data.size() > 0) {
                                // Only the first entry is used; any further entries are ignored.
                                bean1 = bean.data.get(0);
                                /**
                                 * 订单编号
                                 */
                                tvNo.setText(bean1.orderCode);
                                /**
                                 * 服务类型
                                 */
                                tvType.setText(bean1.orderTypeStr);
                                /**
                                 * 金额
                                 */
                                tvJiage.setText(bean1.pice);
                                // With an empty linedType the whole time section is skipped, so
                                // the grab button, time rows and person-count row keep their
                                // layout defaults.
                                if (!StringUtils.isEmpty(bean1.linedType)) {
                                    String timeValue = "";
                                    // Type "1" is a scheduled order with optional hours and a head
                                    // count; every other type is shown as a start-to-end range.
                                    switch (bean1.linedType) {
                                        case "1":
                                            /**
                                             * 排期
                                             */
                                            if (!StringUtils.isEmpty(bean1.hours)) {
                                                tvOrderTime.setText(bean1.hours);
                                                timeValue = bean1.startTime + "一" + bean1.hours;
                                            } else {
                                                timeValue = bean1.startTime;
                                            }
                                            // In the "all" listing this type shows the grab button
                                            // and hides the order-time row; in other listings it
                                            // is the other way round.
                                            if (orderStatus.equals("all")) {
                                                tv_grab_single.setVisibility(View.VISIBLE);
                                                llOrdertime.setVisibility(View.GONE);
                                            } else {
                                                tv_grab_single.setVisibility(View.GONE);
                                                llOrdertime.setVisibility(View.VISIBLE);
                                            }
                                            ll_person_num.setVisibility(View.VISIBLE);
                                            v_person_num.setVisibility(View.VISIBLE);
                                            /**
                                             * 预计人数
                                             */
                                            if (!StringUtils.isEmpty(bean1.personNumber)) {
                                                tv_person_num.setText(bean1.personNumber + "人");
                                            }
                                            break;
                                        // Any other type always shows the grab button, hides the
                                        // order-time and head-count rows, and shows "start至end".
                                        default:
                                            tv_grab_single.setVisibility(View.VISIBLE);
                                            llOrdertime.setVisibility(View.GONE);
                                            ll_person_num.setVisibility(View.GONE);
                                            v_person_num.setVisibility(View.GONE);
                                            timeValue = bean1.startTime + "至" + bean1.endTime;
                                            break;
                                    }
                                    /**
                                     * 预约时间
                                     */
                                    if (orderStatus.equals("all")) {
                                        ll_order_time.setVisibility(View.GONE);
                                        vw_order_line.setVisibility(View.GONE);

                                        // Type "3" reaches the default branch above and is priced
                                        // as a range here, e.g. pice 100 and intervalPrice 200
                                        // read "100-200".
                                        if (bean1.linedType.equals("3")) {
                                            tvJiage.setText(bean1.pice + "-" + bean1.intervalPrice);
                                        }

                                    } else {
                                        ll_order_time.setVisibility(View.VISIBLE);
                                        vw_order_line.setVisibility(View.VISIBLE);
                                        tvPaiqi.setText(timeValue);

                                    }
                                }
                                /**
                                 * 服务城市
                                 */
                                tvChengshi.setText(bean1.cityName);
                                /**
                                 * 详细地址
                                 */
                                if (orderStatus.equals("kejie")) {
                                    if (!StringUtils.isEmpty(bean1.address)) {
                                        tvDizhi.setText(bean1.receiverAddress + bean1.address);
                                    } else {
                                        tvDizhi.setText(bean1.receiverAddress);
                                    }
                                } else {
                                    tvDizhi.setText(bean1.receiverAddress);
                                }

                                /**订单备注*/
                                if (!StringUtils.isEmpty(bean1.remark)) {
                                    tv_remark.setText(bean1.remark);
                                } else {
                                    // An empty remark shows "无" rather than a blank field.
                                    tv_remark.setText("无");
                                }
                                //人员要求：籍贯、年龄、学历、性别、级别
                                String name = "";
                                if (!StringUtils.isEmpty(bean1.origin)) {
                                    name += "籍贯" + bean1.origin + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.minAge) && !StringUtils.isEmpty(bean1.maxAge)) {
                                    name += bean1.minAge + "-" + bean1.maxAge + "岁，";
                                }
                                if (!StringUtils.isEmpty(bean1.educationStr)) {
                                    name += "学历" + bean1.educationStr + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.sexStr)) {
                                    name += bean1.sexStr + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.personLevel)) {
                                    name += bean1.personLevel + "，";
                                }
                                //去掉末尾的逗号
                                if (name.endsWith("，")) {
                                    tv_personnel_requirement.setText(name.substring(0, name.length() - 1));
                                } else {
                                    tv_personnel_requirement.setText(name);
                                }
                            }
                        } else if (null == bean) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(DingDanDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /***
     * 网络请求----抢单
     */

    private void requestJieDan(String orderId) {
        // The grab button stays disabled until either callback re-enables it, so repeated taps
        // cannot send duplicate requests.
        tv_grab_single.setEnabled(false);
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        // The "kejie" listing grabs with type "1" and every other listing with type "2".
        if (orderStatus.equals("kejie")) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        params.put("conratorStatus", conratorStatus);
        params.put("key", "954437621027463");
        // As in the other requests, body is added last because the signature covers only the map
        // built so far.
        params.put("body", HttpConnect.signAll(params, DingDanDetailActivity.this));
        OkHttpUtils
                .post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A transport failure closes the loading dialog and re-enables the button
                        // without any message.
                        DialogUtils.dissmissDialog();
                        tv_grab_single.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        DialogUtils.dissmissDialog();
                        tv_grab_single.setEnabled(true);
                        BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                        if (null != bean && bean.getCode().equals("0")) {
                            if (!StringUtils.isEmpty(bean.getMsg())) {
                                // With conratorStatus "1" the server message is just toasted;
                                // otherwise only a message containing "#tel" opens the call
                                // dialog, and any other message is dropped.
                                if (conratorStatus.equals("1")) {
                                    ToastUtil.showShortToast(bean.getMsg());
                                } else {
                                    if (bean.getMsg().contains("#tel")) {
                                        // Split with limit -1 keeps trailing empty parts;
                                        // "A#tel123#telB" gives ["A","123","B"], so tel_phone is
                                        // "123" and the title reads "A123B", while "A#tel123"
                                        // gives a two-part array and the title "A123".
                                        String[] tag = bean.getMsg().split("#tel", -1);
                                        tel_phone = tag[1];
                                        tv_title_dialog.setText(tag[0] + tag[1] + (tag.length > 2 ? tag[2] : ""));
                                        // This button text routes the dialog's tap to callPhone in
                                        // the listener set up in initVariables.
                                        tv_ok.setText("立即呼叫");
                                        dialog.show();
                                    }
                                }
                            }
                        } else if (null == bean) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(DingDanDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        // The header's left area closes the detail screen.
        finish();
    }

    @OnClick({R.id.tv_right, R.id.tv_grab_single})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // The share analytics event name depends on whether the screen was opened from the
                // "all" listing.
                if (orderStatus.equals("all")) {
                    MobclickAgent.onEvent(this, "detail_order_share_btn2");
                } else {
                    MobclickAgent.onEvent(this, "detail_order_share_btn1");
                }
                /**
                 * 判断是否登陆
                 */
                if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    NewLoginActivity.jumptoLoginActivity(DingDanDetailActivity.this);
                } else {
                    //分享
                    /*android6.0判断选择权限*/
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String mPermissionList[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(DingDanDetailActivity.this, mPermissionList, 123);
                    }
                    createShareDialog.show();
                }
                break;
            case R.id.tv_grab_single:
                MobclickAgent.onEvent(this, "detail_order_grab_btn");
                if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    NewLoginActivity.jumptoLoginActivity(DingDanDetailActivity.this);
                } else {
                    // Grabbing from the "kejie" listing requires a stored "verify" of "0"; any
                    // other non-empty value opens the verification dialog, and an empty value does
                    // nothing.
                    if (orderStatus.equals("kejie")) {
                        String verify = PreferencesHelper.getString("verify", "");
                        if (!StringUtils.isEmpty(verify)) {
                            if (verify.equals("0")) {
                                // Without loaded details no loading dialog is shown and no request
                                // is sent.
                                if (bean1 != null) {
                                    DialogUtils.showLoadingDialog(DingDanDetailActivity.this, "加载中...");
                                    requestJieDan(bean1.id);
                                }
                            } else {
                                VerifyDialog.dialog_authentification(this);
                            }
                        }
                    } else {
                        if (bean1 != null) {
                            DialogUtils.showLoadingDialog(DingDanDetailActivity.this, "加载中...");
                            requestJieDan(bean1.id);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 动态权限
     * 参数说明：
     * requestCode：即你自己定义的权限请求码；
     * permissions：是一个包含权限的字符串数组；
     * grantResults：是一个与权限对应的授权结果数组。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The panel is shown again for code 123 whatever the user granted; MyShareListener checks
        // the storage permission again before sharing.
        if (requestCode == 123) {
            createShareDialog.show();
        }

    }

    /**
     * 分享面板中各平台的点击处理
     */
    public class MyShareListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {

            if (createShareDialog != null && createShareDialog.isShowing()) {
                createShareDialog.dismiss();
            }
            // Before the details have loaded, a tap only closes the panel.
            if (bean1 == null) {
                return;
            }
            UMImage imagelocal = new UMImage(DingDanDetailActivity.this, R.mipmap.icon);//本地图片
            UMImage thumb = new UMImage(DingDanDetailActivity.this, bean1.logo);

            imagelocal.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            UMWeb web = new UMWeb(bean1.url);
            web.setTitle(bean1.title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(bean1.describe);//描述
            imagelocal.setThumb(imagelocal);
            //判断有没有读写权限，没有就申请
            RxPermissions permissions = new RxPermissions(DingDanDetailActivity.this);
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // When the permission is denied a toast is shown and nothing is shared.
                    if (aBoolean) {
                        switch (view.getId()) {
                            case R.id.ll_wechat_friend:
                                new ShareAction(DingDanDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(web)  //分享的内容
                                        .setCallback(shareListener)//分享状态的监听
                                        .share();
                                // The channel report is sent right after share() is called, not
                                // from shareListener, so it goes out whether or not the share
                                // completes; both SHARE_MEDIA.WEIXIN rows report type 11.
                                shareType(11);
                                break;
                            case R.id.ll_wechat_kongjian:
                                new ShareAction(DingDanDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(web)  //分享的内容
                                        .setCallback(shareListener)//分享状态的监听
                                        .share();
                                shareType(11);
                                break;
                            case R.id.ll_qq_friend:

                                // Neither QQ branch calls shareType, so shares to SHARE_MEDIA.QQ
                                // and QZONE are not reported.
                                new ShareAction(DingDanDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                        .withMedia(web)  //分享的内容
                                        .setCallback(shareListener)//分享状态的监听
                                        .share();
                                break;
                            case R.id.ll_qq_kongjian:
                                new ShareAction(DingDanDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                        .withMedia(web)  //分享的内容
                                        .setCallback(shareListener)//分享状态的监听
                                        .share();
                                break;
                        }
                    } else {
                        ToastUtil.showShortToast(R.string.picture_jurisdiction);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // An error from the permission request shows the generic network-error toast.
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
