/*
 * Shows one service order fetched from a shared dispatcher endpoint and drives its start-service,
 * end-service, cancel and share actions. onResume registers with EventBus and calls request(),
 * whose response fills the views, stores the order in bean1 and, by interviewType "4" or "8", arms
 * one of three Handler runnables that tick once a second. The service button asks for location
 * permission, requests a location, and onLocationAddressEvent then calls startService or begins
 * the end chain isPayOvertime, queryGradIsEnd, dialogConfirm or dialog_clear_serviceExperience,
 * modifyStatusOfServiceStatus. Most actions read bean1 without a null check, so a successful
 * request() must come first. Every call posts a TreeMap of params plus a "body" signature from
 * HttpConnect.signAll.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.DingDanWeiWanChengEvent;
import com.galvenix.servicepersonnel.event.JieDanRecordEvent;
import com.galvenix.servicepersonnel.event.LocationAddressEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.DingDanDetailBean;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.PunchClockActivity;
import com.galvenix.servicepersonnel.ui.adapter.order.OrderDetailPersonAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.ui.view.MyListView;
import com.galvenix.servicepersonnel.util.LocationUtils;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseActivity supplies the initVariables, initViews and loadData hooks and the helpers used here:
 * getIntentExtra, mcontext, showLoadingDialog, dissmissDialog and showToast.
 */
public class DingDanResultDetailActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_start_service)
    TextView tv_start_service;
    @BindView(R.id.tv_order_cancel)
    TextView tv_order_cancel;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_paiqi)
    TextView tvPaiqi;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.tv_chengshi)
    TextView tvChengshi;
    /**
     * Taken from the "id" extra. request() sends it as "id" and requestQuXiaoDingDan sends it as
     * "orderId", while the end-service calls use bean1.id instead.
     */
    private String orderId;
    private String userPhone;
    /**
     * Seconds until the scheduled start, taken from bean1.millisecond / 1000. runnable lowers it
     * by one each second, so it goes negative once the start time has passed. For example
     * "5400000" gives 5400.
     */
    private Long time;
    private TextView tv_ok;
    /**
     * countDownTime is the remaining service time in seconds, shown as hh:mm:ss by runnableTime.
     * earlyCountDownTime keeps the end button disabled until earlyRunnableTime brings it to zero.
     */
    private Long countDownTime, earlyCountDownTime;
    /**
     * Reset to false on every resume and on each failing outcome of queryGradIsEnd.
     */
    private boolean confirm = false;
    @BindView(R.id.tv_personnel_requirement)
    TextView tv_personnel_requirement;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    private Dialog quxiaodialog;
    @BindView(R.id.ll_count_down)
    LinearLayout ll_count_down;
    @BindView(R.id.v_person_num)
    View v_person_num;
    @BindView(R.id.ll_person_num)
    LinearLayout ll_person_num;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.add_workload)
    TextView add_workload;
    @BindView(R.id.workload_fee)
    TextView workload_fee;
    @BindView(R.id.add_fee_layout)
    LinearLayout add_fee_layout;
    @BindView(R.id.ll_zhengjian_type)
    LinearLayout llZhengjianType;
    @BindView(R.id.tv_punch_clock)
    LinearLayout tv_punch_clock;
    @BindView(R.id.service_layout)
    LinearLayout service_layout;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_describe_later)
    TextView tv_describe_later;
    @BindView(R.id.tv_personnel_postscript)
    TextView tvPersonnelPostscript;
    @BindView(R.id.rl_other_person)
    RelativeLayout rlOtherPerson;
    @BindView(R.id.rlv_other_person)
    MyListView rlvOtherPerson;
    private OrderDetailPersonAdapter adapterPerson;
    /**
     * Recreated at the start of each request() so that a refresh does not append the same
     * personnel twice to the adapter list.
     */
    private List<DingDanDetailBean.DataBean.PersonnelListBean> personnelListBeanList;
    private int grayColor;
    /**
     * Intent values shown before the first response arrives. request() later overwrites the same
     * two views with bean1's values.
     */
    private String interviewTypeStr, typeRemark;
    LinearLayout ll_wechat_kongjian, ll_wechat_friend, ll_qq_friend, ll_qq_kongjian;
    Dialog createShareDialog;
    /**
     * First element of the last successful detail response. It is null until one arrives;
     * MyShareListener and onDestroy check for null, but the service actions do not.
     */
    DingDanDetailBean.DataBean bean1;
    /**
     * Sent with every detail request. startService sets it to "8" on success so that the refetch
     * it triggers asks with the new value.
     */
    private String interviewType;
    public static final int REQUEST_LOCATION_PERMISSION = 0x05;


    @Override
    protected void initVariables() {
        // Bundle.getString without a default yields null if "id" is absent, while the other three
        // extras fall back to an empty string.
        orderId = getIntentExtra().getString("id");
        interviewTypeStr = getIntentExtra().getString("interviewTypeStr", "");
        typeRemark = getIntentExtra().getString("typeRemark", "");
        interviewType = getIntentExtra().getString("interviewType", "");
        // The share dialog is built once at screen size. initViews looks up its four share tiles,
        // so it needs this dialog to exist already.
        createShareDialog = CutormDialog.createShareDialog(DingDanResultDetailActivity.this,
                ScreenUtil.getScreenWidth(DingDanResultDetailActivity.this),
                ScreenUtil.getScreenHeight(DingDanResultDetailActivity.this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding resolves every @BindView
        // id against the inflated views.
        setContentView(R.layout.activity_dingdan_result_detail);
        ButterKnife.bind(this);
        grayColor = mcontext.getResources().getColor(R.color.gray_dark);
        tv_title.setText("订单详情");
        tv_right.setText("分享订单");
        tv_right.setTextColor(getResources().getColor(R.color.base_color));
        tv_right.setVisibility(View.VISIBLE);
        // The error state is shown by the onError of request() and of startService. Retry shows
        // the spinner again and refetches the details.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.showLoading();
                request();
            }
        });
        ll_wechat_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_kongjian);
        // Each tile gets its own MyShareListener, which picks the share platform from the id of
        // the clicked view.
        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
        ll_qq_friend.setOnClickListener(new MyShareListener());
        ll_qq_kongjian.setOnClickListener(new MyShareListener());
        tv_describe.setText(interviewTypeStr);
        // The remark is wrapped in parentheses. For example typeRemark "x" shows "(x)", and a
        // missing extra shows "()".
        tv_describe_later.setText("(" + typeRemark + ")");
        // The cancel dialog is created once and reused. Its OK button sends the cancel request,
        // and onViewClicked shows it when the cancel button is tapped.
        quxiaodialog = CutormDialog.showQuXiaoDingDanDialog(DingDanResultDetailActivity.this);
        tv_ok = (TextView) quxiaodialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestQuXiaoDingDan();
            }
        });
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The check is needed because onStop unregisters, so each return to the foreground
        // registers again without a duplicate-registration error.
        if (!EventBus.getDefault().isRegistered(DingDanResultDetailActivity.this)) {
            EventBus.getDefault().register(DingDanResultDetailActivity.this);
        }
        confirm = false;
        // Refetching on every resume refreshes the state after returning from screens opened here,
        // such as PunchClockActivity or ServiceChargeActivity.
        request();
    }

    /**
     * Turns a second count into zero-padded hh:mm:ss on tv_count_down. For example 3725 gives
     * 3725/3600 = 1 hour, 125/60 = 2 minutes and 125%60 = 5 seconds, so "01:02:05". Hours are not
     * wrapped at 24, so 90000 gives "25:00:00".
     */
    public void FormatMiss1(Long miss) {
        String hh, mm, ss;
        if (miss / 3600 > 9) {
            hh = miss / 3600 + "";
        } else {
            hh = "0" + miss / 3600;
        }
        if (miss % 3600 / 60 > 9) {
            mm = miss % 3600 / 60 + "";
        } else {
            mm = "0" + (miss % 3600) / 60;
        }
        if (miss % 3600 % 60 > 9) {
            ss = miss % 3600 % 60 + "";
        } else {
            ss = "0" + miss % 3600 % 60;
        }
        tv_count_down.setText(hh + ":" + mm + ":" + ss);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share SDK needs this forward to deliver results from the share screens it
        // launched to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 订单详情
     */
    private void request() {
        personnelListBeanList = new ArrayList<>();
        // A TreeMap keeps the keys sorted when signAll reads them. "body" is added only after
        // signing, so the signature never covers itself.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("id", orderId);
        params.put("interviewType", interviewType);
        // Every call in this class posts to the same dispatcher URL, and each uses its own fixed
        // "key" value.
        params.put("key", "989332002569095");
        String sign = HttpConnect.signAll(params, DingDanResultDetailActivity.this);
        params.put("body", sign);
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Content is shown for any response, including error codes, so the spinner
                        // never stays up after the server answers.
                        loading.showContent();
                        DingDanDetailBean mBean = new Gson().fromJson(response, DingDanDetailBean.class);
                        // Code "0" is success, "-1" toasts the server message, "-3" or "3" drops
                        // the stored token through App, and any other code or a null parse shows a
                        // generic error.
                        if (mBean != null && mBean.getCode().equals("0")) {
                            // Only the first element of data is used. An empty list leaves every
                            // view as it was.
                            if (null != mBean.data && mBean.data.size() > 0) {
                                bean1 = mBean.data.get(0);
                                // Only cateType "1" reveals the extra-fee row, with increaseCost
                                // after a ￥ sign. Other values leave the row's visibility
                                // unchanged.
                                if (!StringUtils.isEmpty(bean1.cateType)) {
                                    if (bean1.cateType.equals("1")) {
                                        add_fee_layout.setVisibility(View.VISIBLE);
                                        workload_fee.setText("￥" + bean1.increaseCost);
                                    }
                                }
                                tv_describe.setText(bean1.interviewTypeStr);
                                tv_describe_later.setText("(" + bean1.typeRemark + ")");
                                if (!StringUtils.isEmpty(bean1.remark)) {
                                    tvPersonnelPostscript.setText(bean1.remark);
                                } else {
                                    tvPersonnelPostscript.setText("无");
                                }
                                if (bean1.getPersonnelList() != null && bean1.getPersonnelList().size() > 0) {
                                    rlOtherPerson.setVisibility(View.VISIBLE);
                                    personnelListBeanList.addAll(bean1.getPersonnelList());
                                    adapterPerson = new OrderDetailPersonAdapter(DingDanResultDetailActivity.this,
                                            personnelListBeanList);
                                    rlvOtherPerson.setAdapter(adapterPerson);
                                } else {
                                    rlOtherPerson.setVisibility(View.GONE);
                                }
                                userPhone = bean1.receiverMobile;
                                tvNo.setText(bean1.orderCode);
                                tvType.setText(bean1.orderTypeStr);
                                tvJiage.setText(bean1.pice);
                                // linedType "1" shows the start time (plus hours when present) and
                                // a person count. Any other value shows a start-to-end range and
                                // hides the count.
                                if (!StringUtils.isEmpty(bean1.linedType)) {
                                    String paiQi = "";
                                    if (bean1.linedType.equals("1")) {
                                        if (!StringUtils.isEmpty(bean1.hours)) {
                                            paiQi = bean1.startTime + "一" + bean1.hours;
                                        } else {
                                            paiQi = bean1.startTime;
                                        }
                                        // interviewType "4" shows the contact, cancel, share and
                                        // service buttons and arms the start window. "8" switches
                                        // to end-service mode. Any other value hides all of them.
                                        if (bean1.interviewType != null) {
                                            if (bean1.interviewType.equals("4")) {
                                                tv_user_phone.setVisibility(View.VISIBLE);
                                                tv_order_cancel.setVisibility(View.VISIBLE);
                                                tv_right.setVisibility(View.VISIBLE);
                                                service_layout.setVisibility(View.VISIBLE);
                                                // The callback is removed before posting because
                                                // request() runs on every resume. Without this, two
                                                // copies of runnable could tick, lowering time by
                                                // two each second.
                                                handler.removeCallbacks(runnable);
                                                if (bean1.millisecond != null) {
                                                    // Milliseconds become seconds, for example "7200000"
                                                    // gives 7200. The first tick comes one second later.
                                                    time = Long.parseLong(bean1.millisecond) / 1000;
                                                    handler.postDelayed(runnable, 1000);
                                                }
                                            } else {
                                                if (bean1.interviewType.equals("8")) {
                                                    tv_right.setVisibility(View.GONE);
                                                    tv_order_cancel.setVisibility(View.GONE);
                                                    tv_user_phone.setVisibility(View.GONE);
                                                    service_layout.setVisibility(View.VISIBLE);
                                                    tv_start_service.setText("结束服务");
                                                    ll_count_down.setVisibility(View.VISIBLE);
                                                    // A positive countDown starts the visible service
                                                    // countdown. Otherwise bean1 is marked as ended,
                                                    // which is the state onLocationAddressEvent checks
                                                    // before it allows ending.
                                                    if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                                                        countDownTime = Long.parseLong(bean1.countDown) / 1000;
                                                        handler.removeCallbacks(runnableTime);
                                                        handler.postDelayed(runnableTime, 1000);
                                                    } else {
                                                        bean1.interviewType = "8";
                                                        bean1.countDown = "0";
                                                        tv_start_service.setText("结束服务");
                                                    }
                                                    // While earlyTermination is positive, the end button
                                                    // stays grayed and disabled until earlyRunnableTime
                                                    // reaches zero. Otherwise it is enabled at once.
                                                    if (bean1.earlyTermination != null && Long.parseLong(bean1.earlyTermination) > 0) {
                                                        earlyCountDownTime = Long.parseLong(bean1.earlyTermination) / 1000;
                                                        handler.removeCallbacks(earlyRunnableTime);
                                                        handler.postDelayed(earlyRunnableTime, 1000);
                                                        tv_start_service.setBackgroundResource(R.drawable.bg_order_detail_service);
                                                        tv_start_service.setClickable(false);
                                                        tv_start_service.setEnabled(false);
                                                    } else {
                                                        bean1.interviewType = "8";
                                                        bean1.countDown = "0";
                                                        tv_start_service.setBackgroundResource(R.drawable.service_bg);
                                                        tv_start_service.setClickable(true);
                                                        tv_start_service.setEnabled(true);
                                                    }
                                                }else {
                                                    tv_right.setVisibility(View.GONE);
                                                    tv_order_cancel.setVisibility(View.GONE);
                                                    tv_user_phone.setVisibility(View.GONE);
                                                    service_layout.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        ll_person_num.setVisibility(View.VISIBLE);
                                        v_person_num.setVisibility(View.VISIBLE);
                                        if (!StringUtils.isEmpty(bean1.personNumber)) {
                                            tv_person_num.setText(bean1.personNumber + "人");
                                        }
                                    } else {
                                        // Outside linedType "1", punch-clock entry is offered only
                                        // for "8", and cancel and share only for "4". The contact
                                        // button is always hidden here.
                                        ll_person_num.setVisibility(View.GONE);
                                        v_person_num.setVisibility(View.GONE);
                                        if (bean1.interviewType != null && bean1.interviewType.equals("8")) {
                                            tv_punch_clock.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_punch_clock.setVisibility(View.GONE);
                                        }
                                        if (bean1.interviewType != null && bean1.interviewType.equals("4")) {
                                            tv_order_cancel.setVisibility(View.VISIBLE);
                                            tv_right.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_order_cancel.setVisibility(View.GONE);
                                            tv_right.setVisibility(View.GONE);
                                        }
                                        tv_user_phone.setVisibility(View.GONE);
                                        paiQi = bean1.startTime + "至" + bean1.endTime;
                                    }
                                    tvPaiqi.setText(paiQi);
                                }
                                // Type "10" shows receiverAddress alone. Every other type appends
                                // address to it.
                                if ("10".equals(bean1.interviewType)) {
                                    tvDizhi.setText(bean1.receiverAddress);
                                } else {
                                    tvDizhi.setText(bean1.receiverAddress + bean1.address);
                                }
                                tvChengshi.setText(bean1.cityName);
                                if (!StringUtils.isEmpty(bean1.remark)) {
                                    tv_remark.setText(bean1.remark);
                                }
                                // The requirement text is built from optional parts, each ending
                                // in a full-width comma. For example origin "A" with ages 20 and
                                // 30 gives "籍贯A，20-30岁，". An age range is added only when both
                                // bounds are present.
                                String personRequest = "";
                                if (!StringUtils.isEmpty(bean1.origin)) {
                                    personRequest = "籍贯" + bean1.origin + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.minAge) && !StringUtils.isEmpty(bean1.maxAge)) {
                                    personRequest = personRequest + bean1.minAge + "-" + bean1.maxAge + "岁，";
                                }
                                if (!StringUtils.isEmpty(bean1.educationStr)) {
                                    personRequest = personRequest + "学历" + bean1.educationStr + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.sexStr)) {
                                    personRequest = personRequest + bean1.sexStr + "，";
                                }
                                if (!StringUtils.isEmpty(bean1.personLevel)) {
                                    personRequest = personRequest + bean1.personLevel + "，";
                                }
                                if (personRequest.length() > 0) {
                                    // Every appended part ends with the full-width comma, so any
                                    // non-empty result loses its last character. The example above
                                    // shows "籍贯A，20-30岁".
                                    if (personRequest.substring(personRequest.length() - 1, personRequest.length()).equals("，")) {
                                        tv_personnel_requirement.setText(personRequest.substring(0, personRequest.length() - 1));
                                    } else {
                                        tv_personnel_requirement.setText(personRequest);
                                    }
                                } else {
                                    tv_personnel_requirement.setText(personRequest);
                                }
                            }
                        } else if (mBean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (mBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(mBean.getMsg());
                        } else if (mBean.getCode().equals("-3") || mBean.getCode().equals("3")) {
                            // Codes "-3" and "3" are both handed to App.removeToken. No toast is
                            // shown here.
                            App.getInstance().removeToken(DingDanResultDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    //返回
    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        // The event is posted before finish so that subscribers elsewhere in the app can react to
        // leaving this page.
        EventBus.getDefault().post(new DingDanWeiWanChengEvent());
        finish();
    }


    @OnClick({R.id.tv_order_cancel, R.id.tv_user_phone, R.id.tv_right, R.id.tv_start_service, R.id.tv_zhengjian_type, R.id.tv_punch_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_cancel://取消订单
                MobclickAgent.onEvent(DingDanResultDetailActivity.this, "detail_order_cancel_btn");
                quxiaodialog.show();
                break;
            case R.id.tv_user_phone://联系用户
                MobclickAgent.onEvent(DingDanResultDetailActivity.this, "detail_order_connect_customer_btn");
                // ACTION_DIAL opens the dialer with userPhone filled in and does not place the
                // call. userPhone is set only by a successful detail response.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + userPhone));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.tv_start_service://开始服务
                // Before Android M, location permission is granted at install, so location is
                // requested directly. On M and later, MPermissions asks first, and
                // requestPermissionSuccess does the same two steps. Either way the flow continues
                // in onLocationAddressEvent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showLoadingDialog(DingDanResultDetailActivity.this, "");
                    LocationUtils.mLocClient.requestLocation();
                } else {
                    MPermissions.requestPermissions(DingDanResultDetailActivity.this,REQUEST_LOCATION_PERMISSION,Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                break;
            case R.id.tv_punch_clock://家政打卡
                Intent punch_intent = new Intent(DingDanResultDetailActivity.this, PunchClockActivity.class);
                // These extras come from bean1, so tapping the button before the first successful
                // response has no order data to pass.
                punch_intent.putExtra("personId", bean1.personId);
                punch_intent.putExtra("orderId", bean1.id);
                punch_intent.putExtra("status", bean1.orderStatus);
                punch_intent.putExtra("record", "punchcard");
                startActivity(punch_intent);
                break;
            case R.id.tv_right://分享
                MobclickAgent.onEvent(DingDanResultDetailActivity.this, "detail_order_share_btn3");
                createShareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // process result
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUEST_LOCATION_PERMISSION)
    public void requestPermissionSuccess() {
        // This loading dialog stays up until onLocationAddressEvent dismisses it.
        showLoadingDialog(DingDanResultDetailActivity.this, "");
        LocationUtils.mLocClient.requestLocation();
    }

    @PermissionDenied(REQUEST_LOCATION_PERMISSION)
    public void requestPermissionDeny() {
        ToastUtil.showShortToast("不开启定位权限，无法开启或结束服务");
    }

    /**
     * Runs on the main thread because the handler updates views. It acts only on types "4" and "8"
     * and does nothing for any other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationAddressEvent(LocationAddressEvent event) {
        dissmissDialog();
        // Integer division truncates toward zero, so starting is allowed for time between -3659
        // and 3659 seconds. For example 3659/60 = 60 passes, while 3660/60 = 61 shows the
        // too-early toast.
        if (bean1.interviewType.equals("4")) {
            // time 以秒计，换算为分钟
            if (time / 60 <= 60 && time / 60 >= -60) {
                // The button is disabled before the request so a second tap cannot send it twice.
                // startService enables it again on any failure.
                tv_start_service.setClickable(false);
                tv_start_service.setEnabled(false);
                MobclickAgent.onEvent(DingDanResultDetailActivity.this, "detail_order_start_btn");
                startService(event);
            } else if (time / 60 > 60) {
                ToastUtil.showShortToast("当前订单还未到预约时间范围，请稍后点击。");
            } else if (time / 60 < -60) {
                ToastUtil.showShortToast("您迟到啦，订单已安排其他服务人员。");
            }
        } else if (bean1.interviewType.equals("8")) {
            // A positive countDown means the service time is still running, so ending is refused
            // and the button is kept disabled.
            if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                tv_start_service.setClickable(false);
                tv_start_service.setEnabled(false);
            } else {
                tv_start_service.setClickable(true);
                tv_start_service.setEnabled(true);
                MobclickAgent.onEvent(DingDanResultDetailActivity.this, "detail_order_end_btn");
                isPayOvertime(event.Latitude, event.Longitude);
            }
        }
    }

    /**
     * Asks the server for the order's payment state and branches on payStatus. Only 20110002,
     * 20110003, 20110001 and 20110004 lead to an action. The location is passed through unchanged
     * to whichever step ends the service.
     */
    public void isPayOvertime(final String Latitude, final String Longitude) {
        Map<String, String> params = new TreeMap<>();
        params.put("key", "240338399282858");
        params.put("orderId", bean1.id);
        String sign = HttpConnect.signAll(params, DingDanResultDetailActivity.this);
        params.put("body", sign);
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            dissmissDialog();
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            // A missing or non-object "data" gives an empty payStatus, which
                            // matches no case, so a success code then does nothing.
                            String payStatus = jsonObject.optJSONObject("data") != null ? jsonObject.optJSONObject("data").optString("payStatus") : "";
                            // optString returns "" rather than null for a missing key, so a
                            // response without "code" falls through to the generic error toast.
                            if (code != null && code.equals("0")) {//返回正确
                                switch (payStatus) {
                                    // 20110002 shows a toast and blocks ending. 20110003 asks for
                                    // confirmation. 20110001 opens ServiceChargeActivity. 20110004
                                    // runs queryGradIsEnd.
                                    case "20110002":
                                        ToastUtil.showLongToast("客户加时费用未全部支付，请提醒客户支付完成后，才可结束服务");
                                        break;
                                    case "20110003":
                                        dialogConfirm(Latitude, Longitude);
                                        break;
                                    case "20110001":
                                        Intent intent = new Intent();
                                        intent.putExtra("orderId", bean1.id);
                                        intent.putExtra("personId", bean1.personId);
                                        intent.setClass(DingDanResultDetailActivity.this, ServiceChargeActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "20110004":
                                        queryGradIsEnd(Latitude, Longitude);
                                        break;
                                }
                            }else if(code.equals("-1")){
                                ToastUtil.showLongToast(msg);
                            }else if (code.equals("-3") || code.equals("3")) {
                                App.getInstance().removeToken(DingDanResultDetailActivity.this);
                            } else {
                                ToastUtil.showLongToast(getString(R.string.request_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * 判断设备是否有权限
     */
    public boolean hasPermission(String... permissions) {
        boolean result = false;
        for (String permisson : permissions) {
            if (ContextCompat.checkSelfPermission(this, permisson) != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * 是否加收服务费
     */
    private void dialog_clear_serviceExperience(final String Latitude, final String Longitude) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_service_experience, null);
        final TextView tv_ok_service = (TextView) view.findViewById(R.id.tv_ok_service);
        final TextView tv_esc_service = (TextView) view.findViewById(R.id.tv_esc_service);
        TextView tv = (TextView) view.findViewById(R.id.dialog_punch_card_time);
        tv.setText("是否加收服务费？");
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The custom view is set on the window after show(), because AlertDialog installs its own
        // layout when first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The window fills the screen and its background is transparent, so only the inflated
        // layout is seen.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(p);
        tv_esc_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用结束服务，
                modifyStatusOfServiceStatus(Latitude, Longitude);
                dialog.dismiss();

            }
        });
        tv_ok_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //跳转加收服务费界面
                Intent i = new Intent();
                i.putExtra("orderId", bean1.id);
                i.putExtra("personId", bean1.personId);
                i.setClass(DingDanResultDetailActivity.this, ServiceChargeActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Same layout as the extra-fee dialog, but its escape button only closes it. OK sends
     * modifyStatusOfServiceStatus with the location captured when the flow began.
     */
    private void dialogConfirm(final String Latitude, final String Longitude) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_service_experience, null);
        final TextView tv_ok_service = (TextView) view.findViewById(R.id.tv_ok_service);
        final TextView tv_esc_service = (TextView) view.findViewById(R.id.tv_esc_service);
        TextView tv = (TextView) view.findViewById(R.id.dialog_punch_card_time);
        tv.setText("是否结束服务？");
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(p);
        tv_esc_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyStatusOfServiceStatus(Latitude, Longitude);
                dialog.dismiss();
            }
        });
    }

    //取消订单
    private void requestQuXiaoDingDan() {
        showLoadingDialog(DingDanResultDetailActivity.this, "订单取消中...");
        Map<String, String> params = new TreeMap<String, String>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "565175585277575");
        String sign = HttpConnect.signAll(params, DingDanResultDetailActivity.this);
        params.put("body", sign);
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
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
                        Log.d("trace", response.toString());
                        BaseBean bBean = new Gson().fromJson(response, BaseBean.class);
                        if (bBean != null && bBean.getCode().equals("0")) {
                            ToastUtil.showLongToast("订单取消成功");
                            EventBus.getDefault().post(new JieDanRecordEvent());
                            EventBus.getDefault().post(new DingDanWeiWanChengEvent());
                            finish();
                        } else if (bBean == null) {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        } else if (bBean.getCode().equals("-3")) {
                            App.getInstance().removeToken(DingDanResultDetailActivity.this);
                        } else {
                            ToastUtil.showLongToast(bBean.getMsg());
                        }
                    }
                });
    }

    //开始服务
    private void startService(final LocationAddressEvent event) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("id", orderId);
        params.put("key", "699459147773895");
        params.put("pLongitude", event.Longitude);
        params.put("pLatitude", event.Latitude);
        String sign = HttpConnect.signAll(params, DingDanResultDetailActivity.this);
        params.put("body", sign);
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        // On failure the content is replaced by the error layout, whose retry
                        // refetches the details, and the button disabled in onLocationAddressEvent
                        // is enabled again.
                        loading.showError();
                        tv_start_service.setClickable(true);
                        tv_start_service.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("trace", response.toString());
                        loading.showContent();
                        BaseBean bBean = new Gson().fromJson(response, BaseBean.class);
                        if (bBean != null && bBean.getCode().equals("0")) {
                            interviewType = "8";
                            // request() is asynchronous, so the countDown checks below still read
                            // bean1 from the response loaded before the start.
                            request();
                            handler.removeCallbacks(runnable);
                            EventBus.getDefault().post(new JieDanRecordEvent());
                            if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                                countDownTime = Long.parseLong(bean1.countDown) / 1000;
                                handler.postDelayed(runnableTime, 1000);
                            } else {
                                tv_start_service.setText("结束服务");
                                ll_count_down.setVisibility(View.VISIBLE);
                            }
                            tv_order_cancel.setVisibility(View.GONE);
                            tv_user_phone.setVisibility(View.GONE);
                            tv_start_service.setText("结束服务");
                            ll_count_down.setVisibility(View.VISIBLE);
                            tv_start_service.setBackgroundResource(R.drawable.service_bg);
                        } else {
                            tv_start_service.setClickable(true);
                            tv_start_service.setEnabled(true);
                            if (bBean == null) {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            } else if (bBean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bBean.getMsg());
                            } else if (bBean.getCode().equals("-3") || bBean.getCode().equals("3")) {
                                App.getInstance().removeToken(DingDanResultDetailActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    }
                });
    }


    /**
     * Opens a non-cycling wheel picker over strings with itemIndex preselected. The chosen item is
     * written into itemView.
     */
    private void basePicker(int itemIndex, final EditText itemView, List<String> strings) {

        OptionPicker optionPicker = new OptionPicker(this, strings);
        optionPicker.setCycleDisable(true);
        optionPicker.setTopBackgroundColor(0xFFEEEEEE);
        optionPicker.setTopHeight(30);
        optionPicker.setTopLineColor(grayColor);
        optionPicker.setTopLineHeight(1);
        optionPicker.setCancelTextColor(grayColor);
        optionPicker.setCancelTextSize(14);
        optionPicker.setSubmitTextColor(grayColor);
        optionPicker.setSubmitTextSize(14);
        optionPicker.setTitleTextSize(12);
        optionPicker.setTitleTextColor(0xFF999999);
        optionPicker.setTextColor(grayColor, 0xFF999999);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(grayColor);
        dividerConfig.setAlpha(140);
        // Divider lines are drawn in grayColor at alpha 140, with a length ratio of 1/8.
        dividerConfig.setRatio((1.0f / 8.0f));
        optionPicker.setDividerConfig(dividerConfig);
        optionPicker.setBackgroundColor(0xFFE1E1E1);
        optionPicker.setSelectedIndex(itemIndex);
        optionPicker.setCanceledOnTouchOutside(true);

        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                itemView.setText(item);
            }
        });
        optionPicker.show();
    }

    /**
     * 显示提示，3秒后关闭页面
     */
    private void dialog_prompt(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_detail, null);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        dialog_content.setText(content);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(p);
        // After 3000 ms the delayed task posts the refresh event, finishes the activity and
        // dismisses the dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new DingDanWeiWanChengEvent());
                finish();
                dialog.dismiss();
            }
        }, 3000);
    }

    /**
     * 服务时长
     */
    private void dialog_select_time() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_service_time, null);
        final EditText et_service_time = (EditText) view.findViewById(R.id.et_service_time);
        // TYPE_NULL keeps the soft keyboard away, so the value can only come from the picker
        // opened by tapping the field.
        et_service_time.setInputType(InputType.TYPE_NULL);
        final TextView tv_esc = (TextView) view.findViewById(R.id.tv_esc);
        final TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(p);
        tv_esc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only checks for an empty field and shows a toast. A filled value is not used
                // beyond this check.
                if (et_service_time.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请填写正确时间");
                }
            }
        });
        et_service_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePicker(0, et_service_time, list);
            }
        });
    }

    /**
     * Service-length choices in half-hour steps from 2 to 12, which is 21 entries. The picker
     * opens on index 0, "2".
     */
    private List<String> list = Arrays.asList("2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10",
            "10.5", "11", "11.5", "12");

    /**
     * 修改服务状态为已完成
     */
    private void modifyStatusOfServiceStatus(final String Latitude, final String Longitude) {
        Map<String, String> params = new TreeMap<>();
        params.put("key", "835902653328426");
        params.put("orderId", bean1.id);
        params.put("personId", bean1.personId);
        params.put("latitude", Latitude);
        params.put("longitude", Longitude);
        String sign = HttpConnect.signAll(params, DingDanResultDetailActivity.this);
        params.put("body", sign);
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dissmissDialog();
                        BaseBean mBean = new Gson().fromJson(s, BaseBean.class);
                        if (mBean != null && mBean.getCode().equals("0")) {//返回正确
                            EventBus.getDefault().post(new DingDanWeiWanChengEvent());
                            finish();
                        } else if (mBean == null) {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        } else if (mBean.getCode().equals("-1")) {
                            ToastUtil.showLongToast(mBean.getMsg());
                        } else if (mBean.getCode().equals("-3") || mBean.getCode().equals("3")) {
                            App.getInstance().removeToken(DingDanResultDetailActivity.this);
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }
                });
    }


    /**
     * Shows its own loading dialog and asks the server whether the service may end. On success it
     * opens dialogConfirm if countDown is "0" and countDownTime is still positive, and otherwise
     * dialog_clear_serviceExperience.
     */
    private void queryGradIsEnd(final String Latitude, final String Longitude) {
        showLoadingDialog(this, "");
        Map<String, String> params = new TreeMap<>();
        params.put("key", "938092389100296");
        params.put("orderId", bean1.id);
        params.put("personId", bean1.personId);
        params.put("latitude", Latitude);
        params.put("longitude", Longitude);
        String sign = HttpConnect.signAll(params, DingDanResultDetailActivity.this);
        params.put("body", sign);
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OKHTTP", "938092389100296" + e.getMessage());
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.request_error));
                        confirm = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                        Log.e("OKHTTP", "938092389100296" + (baseBean != null ? baseBean.getMsg() : null));
                        if (baseBean != null && baseBean.getCode().equals("0")) {//返回正确
                            if (bean1.countDown.equals("0") && countDownTime != null && countDownTime > 0) {
                                dialogConfirm(Latitude, Longitude);
                            } else {
                                dialog_clear_serviceExperience(Latitude, Longitude);
                            }
                        } else if (baseBean == null) {
                            confirm = false;
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        } else if (baseBean.getCode().equals("-1")) {
                            confirm = false;
                            // This exact message opens dialog_prompt, which closes the page after
                            // three seconds. Any other "-1" message is only toasted.
                            if (baseBean.getMsg().equals("您已下户")) {
                                dialog_prompt(baseBean.getMsg());
                            } else {
                                ToastUtil.showLongToast(baseBean.getMsg());
                            }
                        } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {
                            confirm = false;
                            App.getInstance().removeToken(DingDanResultDetailActivity.this);
                        } else {
                            confirm = false;
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }
                });
    }

    //计时器
    Handler handler = new Handler();
    /**
     * Lowers time each second and enables the start button only while it is within one hour either
     * side of the start. It reposts itself every time, so only removeCallbacks stops it. For
     * example, first arming with 3601 enables the button on the first tick at 3600.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time = time - 1;
            if (time <= 3600 && time >= -3600) {//距服务开始时间前后1小时内可以点击
                tv_start_service.setBackgroundResource(R.drawable.service_bg);
                tv_start_service.setClickable(true);
                tv_start_service.setEnabled(true);
            } else {
                tv_start_service.setBackgroundResource(R.drawable.bg_order_detail_service);
                tv_start_service.setClickable(false);
                tv_start_service.setEnabled(false);
            }
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Decrements before drawing, so countDown "3000" (3 s) shows 00:00:02, 00:00:01 and then
     * 00:00:00. At zero it marks bean1 as ended and relabels the button for ending.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            countDownTime--;
            FormatMiss1(countDownTime);
            if (countDownTime > 0) {
                handler.postDelayed(this, 1000);
            } else {
                bean1.interviewType = "8";
                bean1.countDown = "0";
                tv_start_service.setText("结束服务");
                tv_start_service.setBackgroundResource(R.drawable.service_bg);
                handler.removeCallbacks(runnableTime);
            }

        }
    };
    //提前结束倒计时
    Runnable earlyRunnableTime = new Runnable() {
        @Override
        public void run() {
            earlyCountDownTime--;
            if (earlyCountDownTime > 0) {
                handler.postDelayed(this, 1000);
            } else {
                bean1.interviewType = "8";
                bean1.countDown = "0";
                tv_start_service.setClickable(true);
                tv_start_service.setEnabled(true);
                tv_start_service.setBackgroundResource(R.drawable.service_bg);
                handler.removeCallbacks(earlyRunnableTime);
            }

        }

    };

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume. Events sent while stopped are not delivered,
        // and the refetch on the next resume covers them.
        EventBus.getDefault().unregister(DingDanResultDetailActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the countdown runnables so they stop ticking after destruction. runnable is
        // removed only when the stored order has linedType "1" and interviewType "4".
        handler.removeCallbacks(runnableTime);
        handler.removeCallbacks(earlyRunnableTime);
        if (bean1 != null) {
            if (!StringUtils.isEmpty(bean1.linedType) && !StringUtils.isEmpty(bean1.interviewType)) {
                if (bean1.linedType.equals("1") && bean1.interviewType.equals("4")) {
                    handler.removeCallbacks(runnable);
                }
            }
        }
    }

    //分享结果回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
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
     * Closes the share dialog, then does nothing if no order has loaded. It builds a web share
     * from bean1's url, title, describe and logo, and asks for storage permission through
     * RxPermissions before sharing.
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
            UMImage image = new UMImage(DingDanResultDetailActivity.this, R.mipmap.icon);
            UMImage thumb = new UMImage(DingDanResultDetailActivity.this, bean1.logo);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            final UMWeb web = new UMWeb(bean1.url);
            web.setTitle(bean1.title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(bean1.describe);//描述
            image.setThumb(thumb);
            RxPermissions permissions = new RxPermissions(DingDanResultDetailActivity.this);
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // True only when storage permission is granted. The clicked tile's id then
                    // picks the SHARE_MEDIA platform, and an id matching no case shares nothing.
                    if (aBoolean) {
                        switch (view.getId()) {
                            case R.id.ll_wechat_friend:
                                new ShareAction(DingDanResultDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                                break;
                            case R.id.ll_wechat_kongjian:
                                new ShareAction(DingDanResultDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                                break;
                            case R.id.ll_qq_friend:
                                new ShareAction(DingDanResultDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                                break;
                            case R.id.ll_qq_kongjian:
                                new ShareAction(DingDanResultDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                                break;
                        }
                    } else {
                        ToastUtil.showShortToast(R.string.picture_jurisdiction);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Any error from the permission request is reported with the generic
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
