/*
 * Shows one order fetched from the server and takes a worker through serving it: request() loads
 * the order into bean1 and picks the visible rows, buttons and countdowns from linedType and
 * interviewType. Three Runnables on one shared Handler tick each second to gate tv_start_service
 * and show the remaining first-phase time. Tapping that button gets location permission and a
 * location fix. onLocationAddressEvent then starts the service or, once it is under way, checks
 * unpaid overtime and goes through confirm dialogs to the call that ends it. Cancel, dial, share
 * and punch-clock actions also read bean1, so they assume a load has finished.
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
import com.galvenix.servicepersonnel.ui.activity.PublicWebViewActivity;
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
 * initVariables reads the intent and builds the share dialog, initViews binds views and wires the
 * dialogs, and onResume reloads the order each time the screen returns. Bound fields can be used
 * only after ButterKnife.bind in initViews.
 */
public class DingDanGJHDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Extra-fee amount, shown as "￥" plus bean1.increaseCost only when cateType is "1".
     */
    @BindView(R.id.workload_fee)
    TextView workload_fee;//工时费用
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @BindView(R.id.rlv_other_person)
    MyListView rlvOtherPerson;
    @BindView(R.id.rl_other_person)
    RelativeLayout rlOtherPerson;
    @BindView(R.id.tv_personnel_postscript)
    TextView tvPersonnelPostscript;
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
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_personnel_requirement)
    TextView tv_personnel_requirement;
    @BindView(R.id.service_layout)
    LinearLayout service_layout;
    @BindView(R.id.tv_start_service)
    TextView tv_start_service;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_describe_later)
    TextView tv_describe_later;
    @BindView(R.id.tv_order_cancel)
    TextView tv_order_cancel;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.tv_punch_clock)
    LinearLayout tv_punch_clock;
    @BindView(R.id.tv_punching_card)
    TextView tv_punching_card;
    @BindView(R.id.tv_reporting_service_charge)
    TextView tv_reporting_service_charge;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.add_workload)
    TextView add_workload;//附加工时
    /**
     * Made visible when cateType is "1". request() never hides it again, so it stays shown across
     * reloads.
     */
    @BindView(R.id.add_fee_layout)
    LinearLayout add_fee_layout;//附加工时费用布局
    @BindView(R.id.vw_order_line)
    View vw_order_line;
    @BindView(R.id.vw_order_price)
    View vw_order_price;
    @BindView(R.id.v_person_num)
    View v_person_num;//人数下面布局分割线
    /**
     * Hidden together with vw_order_price whenever increaseCost is empty.
     */
    @BindView(R.id.ll_zhengjian_type)
    LinearLayout llZhengjianType;
    /**
     * Shown only for orders whose linedType is not "1" and whose interviewType is "8".
     */
    @BindView(R.id.ll_gjh)
    LinearLayout ll_gjh;
    @BindView(R.id.ll_person_num)
    LinearLayout ll_person_num;
    /**
     * Count-down row, shown for interviewType "8" in the linedType "1" branch and after
     * startService succeeds.
     */
    @BindView(R.id.ll_count_down)
    LinearLayout ll_count_down;

    /**
     * Built in initVariables from the screen size. initViews attaches a MyShareListener to each of
     * its four platform rows, and tv_right shows it.
     */
    Dialog createShareDialog;
    LinearLayout ll_wechat_kongjian;
    LinearLayout ll_wechat_friend;
    LinearLayout ll_qq_kongjian;
    LinearLayout ll_qq_friend;
    /**
     * Resolved in initViews and used by basePicker for the picker text, top line and divider.
     */
    private int grayColor;
    /**
     * Read from the "id" extra with no default, so it is null when that extra is absent. It keys
     * the detail load, the cancel and start calls, and the web-page URLs.
     */
    private String orderId;
    /**
     * Defaults to an empty string. It is sent with the detail load and appended to the punch-card
     * page URL.
     */
    private String personId;
    private Dialog quxiaodialog;
    private TextView tv_ok;
    /**
     * Replaced by a new list on every request() call, so each reload's adapter shows only that
     * response's personnel.
     */
    private List<DingDanDetailBean.DataBean.PersonnelListBean> personnelListBeanList;
    /**
     * Set from the intent, and set to "8" after a successful start. The display logic branches on
     * bean1.interviewType instead.
     */
    private String interviewType;
    /**
     * First element of the last successful detail response. It is null until then, and nearly
     * every click and event handler reads it.
     */
    DingDanDetailBean.DataBean bean1;
    /**
     * Reset to false on every resume, and whenever queryGradIsEnd gets an error or a reply with a
     * non-zero code.
     */
    private boolean confirm = false;
    /**
     * Customer number from receiverMobile, dialed through a tel: URI by tv_user_phone.
     */
    private String userPhone;
    private OrderDetailPersonAdapter adapterPerson;
    private String interviewTypeStr;
    private String typeRemark;
    /**
     * Twenty-one half-hour steps from 2 to 12, offered by basePicker in dialog_select_time.
     */
    private List<String> list = Arrays.asList("2", "2.5", "3", "3.5", "4", "4.5",
            "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5",
            "10", "10.5", "11", "11.5", "12");
    /**
     * Seconds left until the appointment: bean1.millisecond divided by 1000, decremented once a
     * second by runnable, and negative after the appointment. Example: "5400000" gives 5400, so
     * the button stays disabled until the value falls to 3600.
     */
    private Long time;
    /**
     * Seconds left in the first service phase, from bean1.countDown / 1000. runnableTime counts it
     * down and shows it as hh:mm:ss.
     */
    private Long countDownTime;
    /**
     * Seconds from bean1.earlyTermination / 1000. tv_start_service stays disabled until
     * earlyRunnableTime brings this to zero.
     */
    private Long earlyCountDownTime;

    public static final int REQUEST_LOCATION_PERMISSION = 5;

    /**
     * Reads the intent extras and builds the share dialog. initViews looks up views inside
     * createShareDialog, so this must have run first.
     */
    @Override
    protected void initVariables() {
        // orderId, personId, interviewType, interviewTypeStr and typeRemark come from the intent.
        // Only "id" has no default value.
        orderId = getIntentExtra().getString("id");
        personId = getIntentExtra().getString("personId", "");
        // interviewTypeStr and typeRemark give the description text shown until the server reply
        // replaces it.
        interviewTypeStr = getIntentExtra().getString("interviewTypeStr", "");
        typeRemark = getIntentExtra().getString("typeRemark", "");
        interviewType = getIntentExtra().getString("interviewType", "");
        // Sized from the screen width and height. The dialog is shown later from tv_right.
        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this),
                ScreenUtil.getScreenHeight(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dingdan_result_detail);
        // Binds every @BindView field and @OnClick method. Nothing that touches a bound view may
        // run before this.
        ButterKnife.bind(this);
        grayColor = mcontext.getResources().getColor(R.color.gray_dark);
        tv_title.setText("订单详情");
        tv_right.setText("分享订单");
        tv_right.setTextColor(getResources().getColor(R.color.base_color));
        tv_right.setVisibility(View.VISIBLE);
        // The error layout's retry switches back to the spinner and sends the same detail request
        // again.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                request();
            }
        });
        // The platform rows are looked up inside the share dialog, not in the activity layout.
        ll_wechat_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = (LinearLayout) createShareDialog.findViewById(R.id.ll_qq_kongjian);
        // Each row gets its own listener. MyShareListener switches on the clicked view's id, so
        // one class serves all four platforms.
        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
        ll_qq_friend.setOnClickListener(new MyShareListener());
        ll_qq_kongjian.setOnClickListener(new MyShareListener());
        // Placeholder text from the intent. request() overwrites both texts with bean1's values.
        tv_describe.setText(interviewTypeStr);
        tv_describe_later.setText("(" + typeRemark + ")");

        // Created once and reused for every cancel tap. Its tv_ok starts requestQuXiaoDingDan.
        quxiaodialog = CutormDialog.showQuXiaoDingDanDialog(this);
        tv_ok = (TextView) quxiaodialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    /**
     * Runs each time the screen comes to the foreground. It registers for events (onStop
     * unregisters), clears confirm and reloads the order, so a status changed on another screen
     * shows up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, hence this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        confirm = false;
        request();
    }

    /**
     * Writes a count of seconds to tv_count_down as zero-padded hh:mm:ss, and hours do not wrap at
     * 24. Example: 3725 gives hours 1, minutes 125 / 60 = 2 and seconds 5, shown as "01:02:05";
     * 36000 shows "10:00:00".
     */
    public void FormatMiss1(Long Miss) {
        String hh;
        if (Miss / 3600 > 9) {
            hh = Miss / 3600 + "";
        } else {
            hh = "0" + Miss / 3600;
        }
        String mm;
        if (Miss % 3600 / 60 > 9) {
            mm = Miss % 3600 / 60 + "";
        } else {
            mm = "0" + Miss % 3600 / 60;
        }
        String ss;
        if (Miss % 3600 % 60 > 9) {
            ss = Miss % 3600 % 60 + "";
        } else {
            ss = "0" + Miss % 3600 % 60;
        }
        tv_count_down.setText(hh + ":" + mm + ":" + ss);
    }


    /**
     * Forwards the result to UMShareAPI so the share SDK can complete its flow and report to
     * shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the order detail and redraws the screen from it. It is called on every resume, from
     * the retry button and after a successful start. Code "0" updates the view, "-1" shows the
     * server message, "-3" or "3" removes the token, and anything else shows a generic error.
     */
    private void request() {
        // A new list on each call keeps the adapter built below from adding up earlier loads.
        personnelListBeanList = new ArrayList();
        // TreeMap keeps the keys sorted when signAll reads them.
        Map<String, String> params = new TreeMap<>();
        params.put("id", orderId);
        params.put("personId", personId);
        // The signature is computed over id and personId only, because body is added after
        // signing.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.example/jzjySync/order/orderDetail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error layout is shown, and its retry listener calls
                        // request() again.
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Content is shown before parsing, so a non-zero code still leaves the
                        // previous view visible.
                        loading.showContent();
                        DingDanDetailBean bean = new Gson().fromJson(response, DingDanDetailBean.class);
                        // Gson yields null for an empty response, and then nothing is updated.
                        if (bean == null) return;
                        if (bean.getCode().equals("0")) {
                            // Only the first element of data is used. An empty list leaves the
                            // screen as it was.
                            if (bean.data != null && bean.data.size() > 0) {
                                bean1 = bean.data.get(0);
                                // Only cateType "1" reveals the extra-fee row.
                                if (!StringUtils.isEmpty(bean1.cateType) && bean1.cateType.equals("1")) {
                                    add_fee_layout.setVisibility(View.VISIBLE);
                                    workload_fee.setText("￥" + bean1.increaseCost);
                                }

                                // Independent of the cateType check: an empty increaseCost hides
                                // the llZhengjianType row and its divider.
                                if (StringUtils.isEmpty(bean1.increaseCost)) {
                                    llZhengjianType.setVisibility(View.GONE);
                                    vw_order_price.setVisibility(View.GONE);
                                }

                                // typeRemark is wrapped in parentheses, so "abc" becomes "(abc)".
                                tv_describe.setText(bean1.interviewTypeStr);
                                tv_describe_later.setText("(" + bean1.typeRemark + ")");


                                // The same remark fills tvPersonnelPostscript here and tv_remark
                                // further down. An empty remark shows "无" only in this one.
                                if (!StringUtils.isEmpty(bean1.remark)) {
                                    tvPersonnelPostscript.setText(bean1.remark);
                                } else {
                                    tvPersonnelPostscript.setText("无");
                                }
                                // A new adapter is built over the new list on each load. The
                                // section is hidden when the list is null or empty.
                                if (bean1.getPersonnelList() != null && bean1.getPersonnelList().size() > 0) {
                                    rlOtherPerson.setVisibility(View.VISIBLE);
                                    personnelListBeanList.addAll(bean1.getPersonnelList());
                                    adapterPerson = new OrderDetailPersonAdapter(DingDanGJHDetailActivity.this, personnelListBeanList);
                                    rlvOtherPerson.setAdapter(adapterPerson);
                                } else {
                                    rlOtherPerson.setVisibility(View.GONE);
                                }
                                userPhone = bean1.receiverMobile;
                                // 订单号
                                tvNo.setText(bean1.orderCode);
                                //订单类型
                                tvType.setText(bean1.orderTypeStr);
                                //金额
                                tvJiage.setText(bean1.price);
                                String orderTime = "";
                                // An empty linedType skips all schedule and status handling,
                                // leaving tvPaiqi and the action buttons as they were.
                                if (!StringUtils.isEmpty(bean1.linedType)) {
                                    // linedType "1" orders show a start time with optional hours,
                                    // and their actions follow interviewType. Other orders show a
                                    // start-to-end range.
                                    if (bean1.linedType.equals("1")) {
                                        // With hours, start and hours are joined by "一", so
                                        // "09:00" and "4" give "09:00一4". Without hours, only the
                                        // start time is shown.
                                        if (!StringUtils.isEmpty(bean1.hours)) {
                                            orderTime = bean1.startTime + "一" + bean1.hours;
                                        } else {
                                            orderTime = bean1.startTime;
                                        }

                                        // "4" is the state that offers starting: it shows contact,
                                        // cancel, share and the service button and runs the
                                        // per-second appointment ticker. "8" switches to ending.
                                        // Any other value hides every action.
                                        if (bean1.interviewType != null) {
                                            if (bean1.interviewType.equals("4")) {
                                                tv_user_phone.setVisibility(View.VISIBLE);
                                                tv_order_cancel.setVisibility(View.VISIBLE);
                                                tv_right.setVisibility(View.VISIBLE);
                                                service_layout.setVisibility(View.VISIBLE);
                                                if (bean1.millisecond != null) {
                                                    time = (Long.parseLong(bean1.millisecond)) / 1000; //毫秒转换成秒
                                                    // Removing before posting keeps repeated reloads
                                                    // from stacking several tickers on the handler.
                                                    // Example: "7200000" ms sets time to 7200.
                                                    handler.removeCallbacks(runnable);
                                                    handler.postDelayed(runnable, 1000);
                                                }
                                            } else if (bean1.interviewType.equals("8")) {
                                                tv_right.setVisibility(View.GONE);
                                                tv_order_cancel.setVisibility(View.GONE);
                                                tv_user_phone.setVisibility(View.GONE);
                                                service_layout.setVisibility(View.VISIBLE);
                                                // The same button serves for both starting and
                                                // ending; here it reads "结束服务".
                                                tv_start_service.setText("结束服务");
                                                ll_count_down.setVisibility(View.VISIBLE);
                                                // A positive countDown starts the first-phase
                                                // ticker. Otherwise countDown is pinned to "0", so
                                                // onLocationAddressEvent lets ending go ahead.
                                                if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                                                    countDownTime = Long.parseLong(bean1.countDown) / 1000; //毫秒转换成秒
                                                    handler.removeCallbacks(runnableTime);
                                                    handler.postDelayed(runnableTime, 1000);
                                                } else {
                                                    bean1.interviewType = "8";
                                                    bean1.countDown = "0";
                                                    tv_start_service.setText("结束服务");
                                                }
                                                // A positive earlyTermination greys and disables the
                                                // button until earlyRunnableTime reaches zero.
                                                // Otherwise the button is enabled, but
                                                // onLocationAddressEvent still refuses to end while
                                                // bean1.countDown is positive.
                                                if (bean1.earlyTermination != null && Long.parseLong(bean1.earlyTermination) > 0) {
                                                    earlyCountDownTime = Long.parseLong(bean1.earlyTermination) / 1000;
                                                    handler.removeCallbacks(earlyRunnableTime);
                                                    handler.postDelayed(earlyRunnableTime, 1000);
                                                    tv_start_service.setBackgroundResource(R.drawable.bg_order_detail_service);
                                                    tv_start_service.setClickable(false);
                                                    tv_start_service.setEnabled(false);
                                                } else {
                                                    // This overwrites a positive countDown. With no
                                                    // early-termination wait, ending is therefore
                                                    // allowed even while the first-phase timer still
                                                    // runs.
                                                    bean1.interviewType = "8";
                                                    bean1.countDown = "0";
                                                    tv_start_service.setBackgroundResource(R.drawable.service_bg);
                                                    tv_start_service.setClickable(true);
                                                    tv_start_service.setEnabled(true);
                                                }
                                            } else {
                                                // Any other interviewType hides every action.
                                                tv_right.setVisibility(View.GONE);
                                                tv_order_cancel.setVisibility(View.GONE);
                                                tv_user_phone.setVisibility(View.GONE);
                                                service_layout.setVisibility(View.GONE);
                                            }
                                        }
                                        // The person-count row appears only for linedType "1";
                                        // personNumber "3" shows "3人".
                                        ll_person_num.setVisibility(View.VISIBLE);
                                        v_person_num.setVisibility(View.VISIBLE);
                                        if (!StringUtils.isEmpty(bean1.personNumber))
                                            tv_person_num.setText(bean1.personNumber + "人");
                                    } else {
                                        ll_person_num.setVisibility(View.GONE);
                                        v_person_num.setVisibility(View.GONE);
                                        // For other linedTypes, the punch-clock controls appear
                                        // only while interviewType is "8".
                                        if (bean1.interviewType != null && bean1.interviewType.equals("8")) {
                                            ll_gjh.setVisibility(View.VISIBLE);
                                            tv_punch_clock.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_reporting_service_charge.setVisibility(View.GONE);
                                            ll_gjh.setVisibility(View.GONE);
                                            tv_punch_clock.setVisibility(View.GONE);
                                        }
                                        // Cancel and share follow the same "4" rule as the
                                        // linedType "1" branch, but the contact button stays
                                        // hidden.
                                        if (bean1.interviewType != null && bean1.interviewType.equals("4")) {
                                            tv_order_cancel.setVisibility(View.VISIBLE);
                                            tv_right.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_order_cancel.setVisibility(View.GONE);
                                            tv_right.setVisibility(View.GONE);
                                        }
                                        tv_user_phone.setVisibility(View.GONE);//是否显示联系客户按钮
                                        // The range text is start and end joined by "至", for
                                        // example "08:00至18:00".
                                        orderTime = bean1.startTime + "至" + bean1.endTime;
                                    }
                                    tvPaiqi.setText(orderTime);
                                    // The time row is hidden when either bound is empty, even in
                                    // the linedType "1" case, where endTime is not displayed.
                                    if (StringUtils.isEmpty(bean1.startTime) || StringUtils.isEmpty(bean1.endTime)) {
                                        ll_order_time.setVisibility(View.GONE);
                                        vw_order_line.setVisibility(View.GONE);
                                    }
                                }

                                // interviewType "10" shows receiverAddress alone. Every other
                                // value appends address to it.
                                if ("10".equals(bean1.interviewType)) {
                                    tvDizhi.setText(bean1.receiverAddress);
                                } else {
                                    tvDizhi.setText(bean1.receiverAddress + bean1.address);
                                }

                                tvChengshi.setText(bean1.cityName);

                                // Left unchanged when the remark is empty, so text from an earlier
                                // load remains.
                                if (!StringUtils.isEmpty(bean1.remark)) {
                                    tv_remark.setText(bean1.remark);
                                }

                                //              个人要求
                                String personRequest = "";
                                // Each field that is present adds a fragment ending in "，", in the
                                // order origin, age range, education, sex, level. The age range
                                // needs both bounds.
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
                                // Strips the trailing comma, so "籍贯X，20-30岁，" becomes
                                // "籍贯X，20-30岁".
                                if (personRequest.length() > 0) { //   去掉最后一个逗号
                                    if (personRequest.substring(personRequest.length() - 1, personRequest.length()).equals("，")) {
                                        tv_personnel_requirement.setText(personRequest.substring(0, personRequest.length() - 1));
                                    } else {
                                        tv_personnel_requirement.setText(personRequest);
                                    }
                                } else {
                                    // An empty result still sets the text, which clears any
                                    // earlier requirement.
                                    tv_personnel_requirement.setText(personRequest); //当字符串为空
                                }
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes "-3" and "3" hand off to App.removeToken, as in the other
                            // requests here except cancel, which checks only "-3".
                            App.getInstance().removeToken(DingDanGJHDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * The back button posts DingDanWeiWanChengEvent before finishing so that subscribers elsewhere
     * can react.
     */
    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        EventBus.getDefault().post(new DingDanWeiWanChengEvent());
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions passes the result to DingDanGJHDetailActivity$$PermissionProxy. For the
        // location code, that class calls requestPermissionSuccess or requestPermissionDeny.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles a location result on the main thread while the screen is registered, between
     * onResume and onStop. It first closes the loading dialog shown before the location request.
     * For interviewType "4" it starts the service within an hour either side of the appointment;
     * for "8" it checks unpaid overtime before ending; any other status does nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationAddressEvent(LocationAddressEvent event) {
        dissmissDialog();
        if (bean1.interviewType.equals("4")) {
            // Minutes use truncating division. Time 3659 gives 60 and passes, while 3660 gives 61
            // and is too early; -3659 gives -60 and passes, while -3660 gives -61 and is late.
            // runnable uses the slightly narrower ±3600 second window.
            if (time / 60 <= 60 && time / 60 >= -60) {
                // Disabled until startService replies, and its failure paths enable it again.
                tv_start_service.setClickable(false);
                tv_start_service.setEnabled(false);
                MobclickAgent.onEvent(DingDanGJHDetailActivity.this, "detail_order_start_btn");
                startService(event);
            } else if (time / 60 > 60) {
                ToastUtil.showShortToast("当前订单还未到预约时间范围，请稍后点击。");
            } else if (time / 60 < -60) {
                //超时情况
                ToastUtil.showShortToast("您迟到啦，订单已安排其他服务人员。");
            }
        } else if (bean1.interviewType.equals("8")) {
            // While bean1.countDown is positive, the first phase is running and ending is blocked.
            if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                tv_start_service.setClickable(false);
                tv_start_service.setEnabled(false);
            } else {
                tv_start_service.setClickable(true);
                tv_start_service.setEnabled(true);
                MobclickAgent.onEvent(this, "detail_order_end_btn");
                // The event's coordinates are passed through every ending step down to
                // modifyStatusOfServiceStatus.
                isPayOvertime(event.Latitude, event.Longitude);

            }
        }
    }

    /**
     * 是否有未支付的加时费订单
     */
    public void isPayOvertime(final String latitude, final String longitude) {
        // Asks the dispatcher for the overtime payment state and routes on data.payStatus.
        // "20110001" opens ServiceChargeActivity, "20110002" toasts that fees are not fully paid,
        // "20110003" asks to confirm ending, and "20110004" runs queryGradIsEnd. Other values do
        // nothing.
        Map<String, String> params = new TreeMap<>();
        // Each dispatcher call sends its own fixed key, and signAll covers key and orderId.
        params.put("key", "240338399282858");
        params.put("orderId", bean1.id);
        params.put("body", HttpConnect.signAll(params, DingDanGJHDetailActivity.this));
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?")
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
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Missing data yields "", which matches no case.
                            String payStatus = data != null ? data.optString("payStatus") : "";
                            if (code != null && code.equals("0")) {
                                switch (payStatus) {
                                    case "20110001":
                                        //跳转到加时费录入
                                        Intent intent = new Intent();
                                        intent.putExtra("orderId", bean1.id);
                                        intent.putExtra("personId", bean1.personId);
                                        intent.setClass(DingDanGJHDetailActivity.this, ServiceChargeActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "20110002":  //未全部支付
                                        ToastUtil.showLongToast("客户加时费用未全部支付，请提醒客户支付完成后，才可结束服务");
                                        break;
                                    case "20110003":
                                        dialogConfirm(latitude, longitude);
                                        break;
                                    case "20110004":
                                        queryGradIsEnd(latitude, longitude);
                                        break;
                                }
                            } else if (code.equals("-1")) {
                                ToastUtil.showLongToast(msg);
                            } else if (code.equals("-3") || code.equals("3")) {
                                App.getInstance().removeToken(DingDanGJHDetailActivity.this);
                            } else {
                                ToastUtil.showLongToast(getString(R.string.request_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }
                });
    }

    /**
     * Returns false at the first permission not granted, and returns true when called with no
     * arguments.
     */
    public boolean hasPermission(String... permissions) {
        for (String permisson : permissions) {
            if (ContextCompat.checkSelfPermission(this, permisson) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void dialog_clear_serviceExperience(final String latitude, final String longitude) {//结束服务并加费提示窗
        // Offers an extra charge before ending. tv_esc_service ends the service at once through
        // modifyStatusOfServiceStatus; tv_ok_service opens ServiceChargeActivity with the order
        // and person ids instead.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_service_experience, null);
        TextView tv_ok_service = (TextView) view.findViewById(R.id.tv_ok_service);
        TextView tv_esc_service = (TextView) view.findViewById(R.id.tv_esc_service);
        TextView dialog_punch_card_time = (TextView) view.findViewById(R.id.dialog_punch_card_time);
        dialog_punch_card_time.setText("是否加收服务费？");
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Match-parent size lets the inflated layout fill the window instead of the default dialog
        // width. The transparent background set above leaves only that layout visible.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_esc_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyStatusOfServiceStatus(latitude, longitude);
                dialog.dismiss();
            }
        });
        tv_ok_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent();
                i.putExtra("orderId", bean1.id);
                i.putExtra("personId", bean1.personId);
                i.setClass(DingDanGJHDetailActivity.this, ServiceChargeActivity.class);
                startActivity(i);
            }
        });
    }

    private void dialogConfirm(final String latitude, final String longitude) {
        // Asks whether to end the service. Confirming calls modifyStatusOfServiceStatus with the
        // saved coordinates; cancelling just closes the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_service_experience, null);
        TextView tv_ok_service = (TextView) view.findViewById(R.id.tv_ok_service);
        TextView tv_esc_service = (TextView) view.findViewById(R.id.tv_esc_service);
        TextView dialog_punch_card_time = (TextView) view.findViewById(R.id.dialog_punch_card_time);
        dialog_punch_card_time.setText("是否结束服务？");
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_esc_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束服务
                modifyStatusOfServiceStatus(latitude, longitude);
                dialog.dismiss();
            }
        });
    }

    private void requestQuXiaoDingDan() {
        // Cancels the order once the cancel dialog is confirmed. On "0" it toasts, posts
        // JieDanRecordEvent and DingDanWeiWanChengEvent, and finishes. Only "-3" removes the token
        // here; "3" falls through to the server message.
        showLoadingDialog(this, "订单取消中...");
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "565175585277575");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the loading dialog and shows no message.
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        Log.d("xyz", response.toString());
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean == null) return;
                        if (bean.getCode().equals("0")) {
                            ToastUtil.showLongToast("订单取消成功");
                            EventBus.getDefault().post(new JieDanRecordEvent());
                            EventBus.getDefault().post(new DingDanWeiWanChengEvent());
                            finish();
                        } else if (bean.getCode().equals("-3")) {
                            App.getInstance().removeToken(DingDanGJHDetailActivity.this);
                        } else {
                            ToastUtil.showLongToast(bean.getMsg());
                        }
                    }
                });
    }

    //开始服务
    private void startService(LocationAddressEvent event) {
        // Reports the start along with the event's coordinates. On success the local status
        // becomes "8", the detail reloads, the appointment ticker stops, and the button turns into
        // the end control.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("id", orderId);
        params.put("key", "699459147773895");
        params.put("pLongitude", event.Longitude);
        params.put("pLatitude", event.Latitude);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        // Failure shows the error layout and enables the button again after
                        // onLocationAddressEvent disabled it.
                        loading.showError();
                        tv_start_service.setClickable(true);
                        tv_start_service.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("xyz", response.toString());
                        loading.showContent();
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean == null) return;
                        if (bean.getCode().equals("0")) {
                            interviewType = "8";
                            // request() is asynchronous, so the lines below still read bean1 from
                            // the earlier load. The reload redraws the screen again when it
                            // returns.
                            request();
                            // Stops the appointment ticker so it no longer toggles the button
                            // during the ending phase.
                            handler.removeCallbacks(runnable);
                            EventBus.getDefault().post(new JieDanRecordEvent());
                            if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                                countDownTime = Long.parseLong(bean1.countDown) / 1000; //毫秒转换成秒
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
                            // Any non-zero code enables the button again so the worker can retry.
                            tv_start_service.setClickable(true);
                            tv_start_service.setEnabled(true);
                            if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(DingDanGJHDetailActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    }
                });
    }


    /*订单总倒计时*/
    Handler handler = new Handler();
    /**
     * Appointment ticker on the shared handler, which is created on the main thread, so each tick
     * may touch views. Every second it decrements time and enables tv_start_service only within
     * ±3600 seconds of the appointment; for example, 3601 drops to 3600 and the button turns on.
     * It posts itself again until removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time <= 3600 && time >= -3600) {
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
    /*第一阶段结束倒计时*/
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
    /*早退阶段结束倒计时*/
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

    /**
     * Shows a non-cycling wheel over list, starting at selectIndex, and writes the chosen item
     * into editText. The remaining calls are styling with grayColor and fixed ARGB colors.
     */
    private void basePicker(int selectIndex, final EditText editText, final List<String> list) {
        OptionPicker picker = new OptionPicker(this, list);
        picker.setCycleDisable(true);
        picker.setTopBackgroundColor(0xFFEEEEEE);
        picker.setTopHeight(30);
        picker.setTopLineColor(grayColor);
        picker.setTopLineHeight(1);
        picker.setCancelTextColor(grayColor);
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(grayColor);
        picker.setSubmitTextSize(14);
        picker.setTitleTextSize(12);
        picker.setTitleTextColor(0xFF999999);
        picker.setTextColor(grayColor, 0xFF999999);
        WheelView.DividerConfig divider = new WheelView.DividerConfig();
        divider.setColor(grayColor);
        // The divider uses grayColor at alpha 140 out of 255.
        divider.setAlpha(140);
        divider.setRatio(1f / 8);
        picker.setDividerConfig(divider);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setSelectedIndex(selectIndex);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                editText.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Shows content full-screen, then after 3000 ms posts DingDanWeiWanChengEvent, finishes and
     * dismisses. It uses the shared handler, so removeCallbacksAndMessages(null) in onDestroy
     * drops the pending close if the screen is destroyed first.
     */
    private void dialog_prompt(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_detail, null);
        final TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        dialog_content.setText(content);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new DingDanWeiWanChengEvent());
                finish();
                dialog.dismiss();
            }
        }, 3000);//3秒后执行Runnable中的run方法
    }

    private void dialog_select_time() {
        // Service-time dialog whose field is filled only by basePicker. TYPE_NULL keeps the soft
        // keyboard away, and a tap opens the picker at index 0 over list.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_service_time, null);
        final EditText et_service_time = (EditText) view.findViewById(R.id.et_service_time);
        et_service_time.setInputType(InputType.TYPE_NULL);
        TextView tv_esc = (TextView) view.findViewById(R.id.tv_esc);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_esc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast, and a filled value leads to no further action
                // here.
                if (et_service_time.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请填写正确时间");
                }
            }
        });
        et_service_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePicker(0, et_service_time, list);
            }
        });
    }


    private void modifyStatusOfServiceStatus(final String latitude, final String longitude) {
        // Ends the service with the order and person ids and the event coordinates. "0" posts
        // DingDanWeiWanChengEvent and finishes; a null parse shows the generic error.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "835902653328426");
        params.put("orderId", bean1.id);
        params.put("personId", bean1.personId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("body", HttpConnect.signAll(params, DingDanGJHDetailActivity.this));
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?")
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
                        BaseBean result = new Gson().fromJson(s, BaseBean.class);
                        if (result == null) {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        } else if (result.getCode().equals("0")) {
                            EventBus.getDefault().post(new DingDanWeiWanChengEvent());
                            finish();
                        } else if (result.getCode().equals("-1")) {
                            ToastUtil.showLongToast(result.getMsg());
                        } else if (result.getCode().equals("-3") || result.getCode().equals("3")) {
                            App.getInstance().removeToken(DingDanGJHDetailActivity.this);
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }
                });
    }


    //查询是否是加时
    private void queryGradIsEnd(final String latitude, final String longitude) {
        // Asks the dispatcher whether ending may go ahead, behind a loading dialog that every
        // reply closes.
        showLoadingDialog(DingDanGJHDetailActivity.this, "");
        Map<String, String> params = new TreeMap<>();
        params.put("key", "938092389100296");
        params.put("orderId", bean1.id);
        params.put("personId", bean1.personId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("body", HttpConnect.signAll(params, DingDanGJHDetailActivity.this));
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?")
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
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean == null) return;
                        Log.e("OKHTTP", "938092389100296" + bean.getMsg());
                        if (bean.getCode().equals("0")) {
                            // bean1.countDown "0" while countDownTime is still positive means the
                            // early timer or a reload cleared the phase before its countdown ran
                            // out, so only an end confirmation is offered. Once runnableTime has
                            // reached zero, countDownTime is 0, or null if it was never set, and
                            // the extra-fee prompt is shown instead.
                            if (bean1.countDown.equals("0") && (countDownTime != null && countDownTime > 0)) {
                                //对话框结束服务
                                dialogConfirm(latitude, longitude);
                            } else {
                                dialog_clear_serviceExperience(latitude, longitude);
                            }
                        } else if (bean.getCode().equals("-1")) {
                            confirm = false;
                            // That exact server message opens dialog_prompt, which closes the
                            // screen after three seconds. Other "-1" messages are shown as toasts.
                            if (bean.getMsg().equals("您已下户")) {
                                dialog_prompt(bean.getMsg());
                            } else {
                                ToastUtil.showLongToast(bean.getMsg());
                            }
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            confirm = false;
                            App.getInstance().removeToken(DingDanGJHDetailActivity.this);
                        } else {
                            confirm = false;
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the guarded register in onResume, so events arrive only between onResume and
        // onStop.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bean1 != null && !StringUtils.isEmpty(bean1.linedType) && !StringUtils.isEmpty(bean1.interviewType) && bean1.linedType.equals("1") && bean1.interviewType.equals("4")) {
            handler.removeCallbacks(runnable);
        }
        // Drops every pending Runnable on the shared handler, including all three tickers and any
        // pending dialog_prompt close, so none of them touch the destroyed views.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 分享回调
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
            // Only failures are reported, as a toast that puts "失败" in front of the throwable's
            // message.
            showToast("失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    /**
     * Click handler for the four share rows. It closes the share dialog and builds a web share
     * from bean1's url, title, describe and logo thumbnail. It then asks for
     * WRITE_EXTERNAL_STORAGE and shares to the platform that matches the clicked row. Nothing
     * happens before bean1 has loaded.
     */
    public class MyShareListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            if (createShareDialog != null && createShareDialog.isShowing()) {
                createShareDialog.dismiss();
            }
            if (bean1 == null) return;
            UMImage image = new UMImage(DingDanGJHDetailActivity.this, R.mipmap.icon);
            UMImage thumb = new UMImage(DingDanGJHDetailActivity.this, bean1.logo);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            UMWeb web = new UMWeb(bean1.url);
            web.setTitle(bean1.title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(bean1.describe);//描述
            image.setThumb(thumb);
            // RxPermissions emits true only when the permission is granted, and false leads to the
            // denial toast.
            RxPermissions permissions = new RxPermissions(DingDanGJHDetailActivity.this);
            permissions
                    .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // The row id picks SHARE_MEDIA.WEIXIN, WEIXIN_CIRCLE, QQ or QZONE,
                                // and each share reports to shareListener.
                                switch (view.getId()) {
                                    case R.id.ll_wechat_friend:
                                        new ShareAction(DingDanGJHDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                                .setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_wechat_kongjian:
                                        new ShareAction(DingDanGJHDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                                .setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_qq_friend:
                                        new ShareAction(DingDanGJHDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                                .setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_qq_kongjian:
                                        new ShareAction(DingDanGJHDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                                .setCallback(shareListener).share();
                                        break;
                                }
                            } else {
                                //权限拒绝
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
     * One handler for the action buttons. Most branches read bean1, so they expect a completed
     * load.
     */
    @OnClick({R.id.tv_reporting_service_charge, R.id.tv_order_cancel, R.id.tv_user_phone, R.id.tv_start_service, R.id.tv_punch_clock, R.id.tv_punching_card, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reporting_service_charge:  //加时录入
                // Passes bean1's start and end times through to the overtime entry page.
                getReportingServiceCharge(orderId, bean1.startTime, bean1.endTime);
                break;
            case R.id.tv_punching_card: //打卡统计
                // Opens the punch-card page with the person and order ids, plus userId and the
                // last stored coordinates read from preferences.
                startActivity(new Intent(this, PublicWebViewActivity.class).putExtra("url", "https://api.example/jzjy-wechat/html/my/identification/punchCard.html" + "?personId=" + personId + "&orderId=" + orderId +
                        "&userId=" + PreferencesHelper.getString("userId", "") + "&latitude=" + PreferencesHelper.getString("Latitude", "") +
                        "&longitude=" + PreferencesHelper.getString("Longitude", "")));
                break;
            case R.id.tv_order_cancel://取消订单
                MobclickAgent.onEvent(DingDanGJHDetailActivity.this, "detail_order_cancel_btn");
                quxiaodialog.show();
                break;
            case R.id.tv_user_phone://拨打电话
                MobclickAgent.onEvent(DingDanGJHDetailActivity.this, "detail_order_connect_customer_btn");
                // ACTION_DIAL only fills in the dialer, so no call permission is needed. userPhone
                // comes from the last load.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_start_service:
                // Below API 23, permissions are granted at install, so location is requested at
                // once, and onLocationAddressEvent closes the loading dialog shown here. From API
                // 23, MPermissions asks first and continues in requestPermissionSuccess or
                // requestPermissionDeny.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showLoadingDialog(this, "");
                    LocationUtils.mLocClient.requestLocation();
                    break;
                }
                //6.0及以上
                MPermissions.requestPermissions(this, REQUEST_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case R.id.tv_punch_clock:
                // Opens PunchClockActivity with bean1's person id, order id and order status, plus
                // the fixed record value "punchcard".
                startActivity(new Intent(this, PunchClockActivity.class)
                        .putExtra("personId", bean1.personId)
                        .putExtra("orderId", bean1.id)
                        .putExtra("status", bean1.orderStatus)
                        .putExtra("record", "punchcard"));
                break;
            case R.id.tv_right://分享订单
                MobclickAgent.onEvent(this, "detail_order_share_btn3");
                // Shows the dialog whose rows MyShareListener handles, after logging the tap.
                createShareDialog.show();
                break;
        }
    }

    //加时费获取
    private void getReportingServiceCharge(String orderId, String startTime, String endTime) {
        // Queries the overtime charge for the order. On "0" it opens the entry page with orderId,
        // startTime and endTime in the query string; the reply only gates that navigation.
        final Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/jzjySync/serviceharge/query")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure, not only a timeout, shows this timeout message.
                        ToastUtil.showLongToast("抱歉，请求超时，请稍后重试.");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean result = new Gson().fromJson(response, BaseBean.class);
                        if (result == null) {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        } else if (result.getCode().equals("0")) {
                      /*加时费录入h5地址  addServiceCharge.html*/
                            startActivity(new Intent(DingDanGJHDetailActivity.this, PublicWebViewActivity.class).putExtra("url", "https://api.example/jzjy-wechat/html/my/identification/addServiceCharge.html" + "?orderId=" + orderId + "&startTime=" + startTime + "&endTime=" + endTime));
                        } else if (result.getCode().equals("-3") || result.getCode().equals("3")) {
                            App.getInstance().removeToken(DingDanGJHDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(result.getMsg());
                        }
                    }
                });
    }


    /**
     * Follows the same path as the pre-API-23 branch of tv_start_service: show the loading dialog
     * and ask for one location fix.
     */
    @PermissionGrant(value = REQUEST_LOCATION_PERMISSION)
    public void requestPermissionSuccess() {
        //成功获取定位权限,定位
        showLoadingDialog(this, "");
        LocationUtils.mLocClient.requestLocation();
    }

    @PermissionDenied(value = REQUEST_LOCATION_PERMISSION)
    public void requestPermissionDeny() {
        // No location request is made, so onLocationAddressEvent does not run for this tap.
        ToastUtil.showShortToast("不开启定位权限，无法开启或结束服务");
    }


}
