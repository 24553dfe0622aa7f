/*
 * Shows one dispatched order's details to a service worker and moves it from booked, through
 * starting and ending service, with cancelling and sharing on the side. Setup reads the order id
 * and status texts from the launching intent. loadData posts a signed request, and its response
 * fills the views and keeps the first order record in bean1, which the click handlers, share rows
 * and timers then read and change. Two runnables on one Handler tick once a second: one tracks
 * seconds to the booked start to highlight the start button, the other counts down the service
 * period before ending is allowed. Ending service asks for the actual hours and posts them, and
 * success and cancellation post EventBus events and close the screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.DingDanDetailBean;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.PunchClockActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * State in the fields below is shared by the network callbacks, the click handlers and the two
 * timers, so a change made in one of them is seen by the others.
 */
public class DingDanResultDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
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
    @BindView(R.id.ll_zhengjian_type)
    LinearLayout llZhengjianType;
    @BindView(R.id.tv_chengshi)
    TextView tvChengshi;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.tv_order_cancel)
    TextView tv_order_cancel;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_start_service)
    TextView tv_start_service;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_describe_later)
    TextView tv_describe_later;
    @BindView(R.id.tv_personnel_requirement)
    TextView tv_personnel_requirement;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.ll_count_down)
    LinearLayout ll_count_down;
    @BindView(R.id.ll_person_num)
    LinearLayout ll_person_num;
    @BindView(R.id.v_person_num)
    View v_person_num;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_punch_clock)
    LinearLayout tv_punch_clock;

    /**
     * Dark gray read once in initViews and reused for the picker's lines, texts and buttons.
     */
    private int grayColor;
    /**
     * Order id from the launching intent, sent as id or orderId in the detail, cancel and start
     * requests; the end request uses bean1.id instead.
     */
    private String orderId;
    /**
     * Status code from the intent, sent only with the detail request; the buttons are driven by
     * bean1.interviewType from the response, not by this value.
     */
    private String interviewType;

    /**
     * Receiver's mobile taken from the last detail response and dialled by the contact button.
     */
    private String userPhone;
    /**
     * time is seconds until the booked start, going negative once it has passed, and runnable
     * moves it; countDownTime is seconds of service left and runnableTime moves it. Both stay null
     * until a response sets them.
     */
    private Long time, countDownTime;

    /**
     * Choices offered as actual service hours when ending service: 2 to 12 in steps of 0.5, 21
     * entries; the chosen string is sent unchanged as actualTime.
     */
    private List<String> list = Arrays.asList("2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12");
    /**
     * First order record from the last successful detail response; null until then, which is why a
     * share tap returns early while it is missing.
     */
    DingDanDetailBean.DataBean bean1;
    /**
     * Status text and remark passed in by the caller and shown in the header in initViews.
     */
    private String interviewTypeStr;
    private String typeRemark;

    /**
     * Built once in initVariables; its four platform rows are wired in initViews, and the share
     * button only shows it.
     */
    Dialog createShareDialog;

    @Override
    protected void initVariables() {
        // The other three extras fall back to empty strings, while the id is read with no default.
        orderId = getIntentExtra().getString("id");
        interviewTypeStr = getIntentExtra().getString("interviewTypeStr", "");
        typeRemark = getIntentExtra().getString("typeRemark", "");
        interviewType = getIntentExtra().getString("interviewType", "");

        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this),
                ScreenUtil.getScreenHeight(this));
    }

    /**
     * Callback for every share action; only failures are reported, as a toast carrying the error's
     * message.
     */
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
     * The retry listener shows the spinner again and repeats the detail request, so a failed load
     * can be retried in place. The share rows are found inside the dialog's own view, not this
     * layout, and each gets its own MyShareListener, which tells them apart by view id.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dingdan_result_detail);
        ButterKnife.bind(this);
        grayColor = mcontext.getResources().getColor(R.color.gray_dark);
        tv_title.setText("订单详情");
        tv_right.setText("分享订单");
        tv_right.setTextColor(getResources().getColor(R.color.base_color));
        tv_right.setVisibility(View.VISIBLE);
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

        ll_wechat_kongjian.setOnClickListener(new MyShareListener());
        ll_wechat_friend.setOnClickListener(new MyShareListener());
        ll_qq_friend.setOnClickListener(new MyShareListener());
        ll_qq_kongjian.setOnClickListener(new MyShareListener());
        tv_describe.setText(interviewTypeStr);
        // The remark is wrapped in parentheses as is, so an empty remark shows as ().
        tv_describe_later.setText("(" + typeRemark + ")");
    }


    /**
     * Platform rows of the share dialog, found in initViews.
     */
    LinearLayout ll_wechat_kongjian, ll_wechat_friend, ll_qq_friend, ll_qq_kongjian;

    /**
     * Handles a tap on one share row: it closes the dialog, then, once a detail record exists,
     * builds a web card from the record's url, title, logo and description and shares it to the
     * platform that matches the tapped row.
     */
    public class MyShareListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            if (createShareDialog != null) {
                if (createShareDialog.isShowing()) {
                    createShareDialog.dismiss();
                }
            }
            // Nothing is shared before the first successful detail load has filled bean1.
            if (bean1 == null) {
                return;
            }
            UMImage image = new UMImage(DingDanResultDetailActivity.this, R.mipmap.icon);//资源文件
            UMImage thumb = new UMImage(DingDanResultDetailActivity.this, bean1.logo);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            UMWeb web = new UMWeb(bean1.url);
            web.setTitle(bean1.title);
            web.setThumb(thumb);
            web.setDescription(bean1.describe);
            image.setThumb(thumb);
            // Storage permission is asked for on every tap; the share runs only when it is
            // granted, and a refusal shows the permission toast instead.
            RxPermissions rxPermissions = new RxPermissions(DingDanResultDetailActivity.this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        // Every branch sends the same card with the same callback; only the target
                        // platform differs.
                        switch (view.getId()) {
                            case R.id.ll_wechat_kongjian://分享到微信朋友圈
                                new ShareAction(DingDanResultDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(web)
                                        .setCallback(shareListener).share();
                                break;
                            case R.id.ll_wechat_friend://分享到微信好友
                                new ShareAction(DingDanResultDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(web)
                                        .setCallback(shareListener).share();
                                break;
                            case R.id.ll_qq_friend://分享到qq
                                new ShareAction(DingDanResultDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                        .withMedia(web)
                                        .setCallback(shareListener).share();
                                break;
                            case R.id.ll_qq_kongjian://分享到qq空间
                                new ShareAction(DingDanResultDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                        .withMedia(web)
                                        .setCallback(shareListener).share();
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtil.showShortToast(R.string.picture_jurisdiction);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failure of the permission request is reported as a network error toast.
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    protected void loadData() {
        // The first load and each retry go through the same request.
        request();
    }

    /**
     * Writes a count of seconds to the countdown label as hh:mm:ss, padding each part to two
     * digits. For 3725: 3725/3600 = 1 gives 01, 125/60 = 2 gives 02, 125%60 = 5 gives 05, so
     * 01:02:05. Hours are not wrapped at 24, so 100 hours shows as 100.
     */
    public void FormatMiss1(Long miss) {
        String hh;
        String mm;
        String ss;
        if (miss / 3600 > 9) {
            hh = miss / 3600 + "";
        } else {
            hh = "0" + miss / 3600;
        }
        if ((miss % 3600) / 60 > 9) {
            mm = (miss % 3600) / 60 + "";
        } else {
            mm = "0" + (miss % 3600) / 60;
        }
        if ((miss % 3600) % 60 > 9) {
            ss = (miss % 3600) % 60 + "";
        } else {
            ss = "0" + (miss % 3600) % 60;
        }
        tv_count_down.setText(hh + ":" + mm + ":" + ss);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result that a platform app returns after sharing, so it is
        // forwarded here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        // The back control closes this screen.
        finish();
    }

    /**
     * Fetches the order's detail and lays the screen out for its state. The TreeMap iterates its
     * keys in sorted order, and the signature is computed over token, id, interviewType and key
     * before body is added, so body never covers itself. The token is read from preferences and is
     * empty when none is stored.
     */
    private void request() {
        Map<String, String> parms = new TreeMap<>();
        parms.put("token", PreferencesHelper.getString("token", ""));
        parms.put("id", orderId);
        parms.put("interviewType", interviewType);
        parms.put("key", "989332002569095");
        String body = HttpConnect.signAll(parms, this);
        parms.put("body", body);

        OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?").params(parms)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed call switches LoadingLayout to its error view, whose retry listener
                // repeats this request.
                ToastUtil.showLongToast(getString(R.string.network_error));
                loading.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("OrderDetail", response.toString());
                // Content is shown before parsing, so a reply with a non-zero code still leaves
                // the layout visible with whatever it held before.
                loading.showContent();
                DingDanDetailBean bean = new Gson().fromJson(response, DingDanDetailBean.class);
                if (bean != null) {
                    // Only code 0 with at least one record fills the views; a 0 with an empty list
                    // changes nothing.
                    if (bean.getCode().equals("0")) {
                        if (bean.data != null && bean.data.size() > 0) {
                            bean1 = bean.data.get(0);
                            userPhone = bean1.receiverMobile;
                            tvNo.setText(bean1.orderCode);//订单编号
                            tvType.setText(bean1.orderTypeStr);//订单类型
                            tvJiage.setText(bean1.pice);//订单价格
                            // 判断有没有排期
                            if (!StringUtils.isEmpty(bean1.linedType)) {
                                // When linedType is 1, the schedule shows a start time plus hours,
                                // and the start-and-end service flow and the head count apply; any
                                // other non-empty value shows a start-to-end range and the punch
                                // clock flow. When linedType is empty, the schedule label keeps
                                // its old text.
                                String paiQi;
                                if (bean1.linedType.equals("1")) {
                                    if (!StringUtils.isEmpty(bean1.hours)) {
                                        // When hours is empty, only startTime is shown.
                                        paiQi = bean1.startTime + "一" + bean1.hours;
                                    } else {
                                        paiQi = bean1.startTime;
                                    }
                                    if (bean1.interviewType != null) {
                                        // Status 4 offers cancel, call, share and start.
                                        // millisecond is divided by 1000 to give time in seconds
                                        // for runnable, and the pending tick is removed before
                                        // posting so a reload never runs two copies.
                                        if (bean1.interviewType.equals("4")) {
                                            tv_user_phone.setVisibility(View.VISIBLE);
                                            tv_order_cancel.setVisibility(View.VISIBLE);
                                            tv_right.setVisibility(View.VISIBLE);
                                            tv_start_service.setVisibility(View.VISIBLE);
                                            time = Long.parseLong(bean1.millisecond) / 1000;
                                            handler.removeCallbacks(runnable);
                                            handler.postDelayed(runnable, 1000);
                                        } else if (bean1.interviewType.equals("8")) {
                                            tv_right.setVisibility(View.GONE);
                                            tv_order_cancel.setVisibility(View.GONE);
                                            tv_user_phone.setVisibility(View.GONE);
                                            tv_start_service.setVisibility(View.VISIBLE);
                                            tv_start_service.setText("结束服务");
                                            ll_count_down.setVisibility(View.VISIBLE);
                                            if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                                                countDownTime = Long.parseLong(bean1.countDown) / 1000;
                                                handler.postDelayed(runnableTime, 1000);
                                                tv_start_service.setBackgroundResource(R.drawable.bg_order_detail_service);
                                            } else {
                                                tv_start_service.setText("结束服务");
                                                tv_start_service.setBackgroundResource(R.drawable.bg_order_detail_service);
                                            }
                                        } else {
                                            // Any other status hides all four action controls.
                                            tv_right.setVisibility(View.GONE);
                                            tv_order_cancel.setVisibility(View.GONE);
                                            tv_user_phone.setVisibility(View.GONE);
                                            tv_start_service.setVisibility(View.GONE);
                                        }
                                    }
                                    // The head count row shows for linedType 1 whatever the
                                    // status; the number, with 人 after it, is set only when given.
                                    ll_person_num.setVisibility(View.VISIBLE);
                                    v_person_num.setVisibility(View.VISIBLE);
                                    if (!StringUtils.isEmpty(bean1.personNumber)) {
                                        tv_person_num.setText(bean1.personNumber + "人");
                                    }
                                } else {
                                    // For linedType other than 1, the head count row is hidden,
                                    // punch clock is offered only in status 8, and cancel and
                                    // share only in status 4; calling is never offered.
                                    ll_person_num.setVisibility(View.GONE);
                                    v_person_num.setVisibility(View.GONE);
                                    // 判断是否有打卡功能
                                    if (bean1.interviewType != null && bean1.interviewType.equals("8")) {
                                        // 显示打卡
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

                                    // Start and end are joined with 至; by Java's string
                                    // concatenation, a missing part prints as null.
                                    paiQi = bean1.startTime + "至" + bean1.endTime;
                                }
                                tvPaiqi.setText(paiQi);
                            }
                            // Status 10 shows receiverAddress alone; every other status appends
                            // address to it with no separator.
                            if ("10".equals(bean1.interviewType)) {
                                tvDizhi.setText(bean1.receiverAddress);//地址
                            } else {
                                tvDizhi.setText(bean1.receiverAddress + bean1.address);//地址
                            }
                            tvChengshi.setText(bean1.cityName);//城市
                            if (!StringUtils.isEmpty(bean1.remark)) {
                                tv_remark.setText(bean1.remark);
                            }
                            // Requirements are joined from the optional fields in a fixed order,
                            // each followed by a full-width comma, and age needs both bounds. The
                            // last comma is then cut, so only origin X and sex 女 give 籍贯X，女. With
                            // no fields set, the label becomes an empty string.
                            String tv_request = "";
                            if (!StringUtils.isEmpty(bean1.origin)) {
                                tv_request += "籍贯" + bean1.origin + "，";
                            }
                            if (!StringUtils.isEmpty(bean1.minAge) && !StringUtils.isEmpty(bean1.maxAge)) {
                                tv_request += bean1.minAge + "-" + bean1.maxAge + "岁，";
                            }
                            if (!StringUtils.isEmpty(bean1.educationStr)) {
                                tv_request += "学历" + bean1.educationStr + "，";
                            }
                            if (!StringUtils.isEmpty(bean1.sexStr)) {
                                tv_request += bean1.sexStr + "，";
                            }
                            if (!StringUtils.isEmpty(bean1.personLevel)) {
                                tv_request += bean1.personLevel + "，";
                            }
                            if (tv_request.endsWith("，")) {
                                tv_personnel_requirement.setText(tv_request.substring(0, tv_request.length() - 1));//人员要求
                            } else {
                                tv_personnel_requirement.setText(tv_request);//人员要求
                            }
                        }
                    } else if (bean.getCode().equals("-1")) {
                        // Code -1 shows the server's own message.
                        ToastUtil.showShortToast(bean.getMsg());
                    } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                        // Codes -3 and 3 both clear the stored token through App.removeToken;
                        // anything else shows a generic error.
                        App.getInstance().removeToken(DingDanResultDetailActivity.this);
                    } else {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                }
            }
        });
    }

    /**
     * Routes taps on the action controls, logging an analytics event by name for every one but
     * punch clock. Start service and punch clock read bean1, so they rely on a detail response
     * having arrived.
     */
    @OnClick({R.id.tv_order_cancel, R.id.tv_user_phone, R.id.tv_start_service, R.id.tv_punch_clock,
            R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_cancel://订单取消
                MobclickAgent.onEvent(this, "detail_order_cancel_btn");
                requestQuXiaoDingDan();
                break;
            case R.id.tv_user_phone://联系客户
                MobclickAgent.onEvent(this, "detail_order_connect_customer_btn");
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_start_service://开始服务
                // In status 4, starting is allowed only within an hour either side of the booked
                // time, checked in whole minutes by integer division: time 3000 gives 50 and
                // starts, 4000 gives 66 and is too early, -4000 gives -66 and is too late. The
                // button is disabled before the request, and startService enables it again after a
                // network error or a parsed reply.
                if (bean1.interviewType.equals("4")) {
                    // time is in seconds; compare in minutes
                    if (time / 60 <= 60 && time / 60 >= -60) {
                        tv_start_service.setClickable(false);
                        tv_start_service.setEnabled(false);
                        MobclickAgent.onEvent(this, "detail_order_start_btn");
                        startService();
                    } else {
                        if (time / 60 > 60) {
                            ToastUtil.showShortToast("当前订单还未到预约时间范围，请稍后点击。");
                        } else if (time / 60 < -60) {
                            ToastUtil.showShortToast("您迟到啦，订单已安排其他服务人员。");
                        }
                    }
                } else if (bean1.interviewType.equals("8")) {
                    //结束服务
                    if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                        // While the service countdown is still positive, the end button is
                        // disabled and nothing is sent; once countDown is 0 or absent, the
                        // actual-hours dialog opens.
                        tv_start_service.setClickable(false);
                        tv_start_service.setEnabled(false);
                    } else {
                        tv_start_service.setClickable(true);
                        tv_start_service.setEnabled(true);
                        MobclickAgent.onEvent(this, "detail_order_end_btn");
                        dialog_select_time();
                    }
                }
                break;
            case R.id.tv_punch_clock:
                // The punch clock screen gets the worker, order and order status from the loaded
                // record, plus a fixed record marker.
                startActivity(new Intent(this, PunchClockActivity.class).
                        putExtra("personId", bean1.personId).
                        putExtra("orderId", bean1.id).
                        putExtra("status", bean1.orderStatus).
                        putExtra("record", "punchcard"));
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(this, "detail_order_share_btn3");
                // The share dialog built in initVariables is reused on every tap.
                createShareDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to cancel this order behind a progress dialog. Code 0 posts
     * JieDanRecordEvent to subscribers and closes this screen, -3 clears the token (3 is not
     * handled here), and other codes show the server's message. A network error only closes the
     * progress dialog and shows nothing.
     */
    private void requestQuXiaoDingDan() {
        showLoadingDialog(this, "订单取消中...");
        Map<String, String> parms = new TreeMap<>();
        parms.put("orderId", orderId);
        parms.put("token", PreferencesHelper.getString("token", ""));
        parms.put("key", "565175585277575");
        String body = HttpConnect.signAll(parms, this);
        parms.put("body", body);
        OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?").params(parms)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                Log.d("OrderDetail", response.toString());
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        ToastUtil.showLongToast("订单取消成功");
                        EventBus.getDefault().post(new JieDanRecordEvent());
                        finish();
                    } else if (bean.getCode().equals("-3")) {
                        App.getInstance().removeToken(DingDanResultDetailActivity.this);
                    } else {
                        ToastUtil.showLongToast(bean.getMsg());
                    }
                }
            }
        });
    }

    // 开始服务
    private void startService() {
        // Reports the start of service with the last longitude and latitude stored in preferences,
        // which are empty if none were saved. On code 0 the start tick is stopped,
        // JieDanRecordEvent is posted and the screen switches in place to the in-service layout
        // without reloading; setting bean1.interviewType to 8 sends the next tap on the button to
        // the end branch.
        Map<String, String> parms = new TreeMap<>();
        parms.put("token", PreferencesHelper.getString("token", ""));
        parms.put("id", orderId);
        parms.put("key", "699459147773895");
        parms.put("pLongitude", PreferencesHelper.getString("Longitude", ""));
        parms.put("pLatitude", PreferencesHelper.getString("Latitude", ""));
        String body = HttpConnect.signAll(parms, this);
        parms.put("body", body);

        OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?").params(parms)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                // The LoadingLayout error view replaces the content here, and its retry reloads
                // the whole detail.
                loading.showError();
                tv_start_service.setClickable(true);
                tv_start_service.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("OrderDetail", response.toString());
                loading.showContent();
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        handler.removeCallbacks(runnable);
                        EventBus.getDefault().post(new JieDanRecordEvent());
                        // The countdown uses countDown from the detail already loaded, not
                        // anything in this reply.
                        if (bean1.countDown != null && Long.parseLong(bean1.countDown) > 0) {
                            countDownTime = Long.parseLong(bean1.countDown) / 1000;
                            handler.postDelayed(runnableTime, 1000);
                        } else {
                            tv_start_service.setText("结束服务");
                            ll_count_down.setVisibility(View.VISIBLE);
                        }
                        tv_order_cancel.setVisibility(View.GONE);
                        tv_user_phone.setVisibility(View.GONE);
                        bean1.interviewType = "8";
                        tv_start_service.setClickable(true);
                        tv_start_service.setEnabled(true);
                        tv_start_service.setText("结束服务");
                        ll_count_down.setVisibility(View.VISIBLE);
                        tv_start_service.setBackgroundResource(R.drawable.bg_order_detail_service);
                    } else {
                        tv_start_service.setClickable(true);
                        tv_start_service.setEnabled(true);
                        if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(DingDanResultDetailActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                }
            }
        });
    }

    /**
     * One Handler, created with the activity, carries both ticks and the delayed close in
     * dialog_prompt, so onDestroy can drop all of them in one call.
     */
    Handler handler = new Handler();
    /**
     * Ticks once a second in status 4, moving time one second toward and then past the booked
     * start. The start button is highlighted while time is within 3600 s either side and uses the
     * normal background otherwise. It reposts itself with no end, so it runs until startService, a
     * reload or onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time <= 3600 && time >= -3600) {
                tv_start_service.setBackgroundResource(R.drawable.bg_kaoshi_topic);
            } else {
                tv_start_service.setBackgroundResource(R.drawable.bg_order_detail_service);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Counts the service period down one second per tick and shows it through FormatMiss1. At zero
     * it stops reposting and sets the record to status 8 with countDown 0, so the end branch in
     * onViewClicked opens the hours dialog, and it enables the button again. With countDownTime 2,
     * the first tick shows 00:00:01 and reposts, and the second shows 00:00:00 and stops.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            countDownTime--;
            FormatMiss1(countDownTime);
            if (countDownTime > 0) {
                handler.postDelayed(this, 1000);
            } else {
                //结束服务
                bean1.interviewType = "8";
                bean1.countDown = "0";
                tv_start_service.setText("结束服务");
                tv_start_service.setBackgroundResource(R.drawable.bg_order_detail_service);
                tv_start_service.setClickable(true);
                tv_start_service.setEnabled(true);
                handler.removeCallbacks(runnableTime);
            }
        }
    };

    /**
     * Opens a non-cycling option wheel over ss with defaultPosition selected, and the pick
     * listener writes the chosen string into itemView. Colors come from grayColor plus fixed light
     * grays, and tapping outside cancels.
     */
    private void basePicker(int defaultPosition, final EditText itemView
            , List<String> ss) {
        OptionPicker picker = new OptionPicker(this, ss);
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
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(grayColor);//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(0.125f);//线比率
        picker.setDividerConfig(config);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setSelectedIndex(defaultPosition);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                itemView.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Shows promptString in a full-screen dialog on a transparent background, then after 3 seconds
     * posts DingDanWeiWanChengEvent, closes this activity and dismisses the dialog, the same
     * outcome as a successful end. The content view is set after show() so it replaces the layout
     * the AlertDialog builds when it is first shown.
     */
    private void dialog_prompt(String promptString) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_order_detail, null);

        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        dialog_content.setText(promptString);


        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        WindowManager.LayoutParams newParams = dialog.getWindow()
                .getAttributes();
        newParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        newParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(newParams);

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
     * Asks for the actual service hours before ending. OK does nothing while the field is empty;
     * otherwise it sends the value and leaves the dialog open, while cancel only dismisses it.
     */
    private void dialog_select_time() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_service_time, null);

        final EditText et_service_time = view.findViewById(R.id.et_service_time);
        // TYPE_NULL keeps the soft keyboard from opening, so the only way to fill the field is the
        // picker opened by tapping it, which starts on the first choice, 2.
        et_service_time.setInputType(InputType.TYPE_NULL);

        TextView tv_esc = view.findViewById(R.id.tv_esc);
        TextView tv_ok = view.findViewById(R.id.tv_ok);

        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        WindowManager.LayoutParams newParams = dialog.getWindow()
                .getAttributes();
        newParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        newParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(newParams);

        tv_esc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = et_service_time.getText().toString();
                if (!time.equals("")) {
                    queryGradIsEnd(time);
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

    //结束后判断 评价
    private void queryGradIsEnd(String serviceTime) {
        // Sends the end of service with the chosen hours for this order and worker, signed like
        // the other calls but with no token. The connection timeout is raised to 100000 ms. Code 0
        // posts DingDanWeiWanChengEvent and closes the screen, and -3 or 3 clear the token.
        Map<String, String> parms = new TreeMap<>();
        parms.put("key", "938092389100296");
        parms.put("actualTime", serviceTime);
        parms.put("orderId", bean1.id);
        parms.put("personId", bean1.personId);
        String body = HttpConnect.signAll(parms, this);
        parms.put("body", body);

        OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?").params(parms)
                .build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("OKHTTP", "938092389100296" + e.getMessage());
                dissmissDialog();
                ToastUtil.showLongToast(getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                Log.e("OKHTTP", "938092389100296" + (bean != null ? bean.getMsg() : null));
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        EventBus.getDefault().post(new DingDanWeiWanChengEvent());
                        finish();
                    } else if (bean.getCode().equals("-1")) {
                        // Only this exact message goes through dialog_prompt, which ends the same
                        // way as code 0 after showing it for 3 seconds; any other -1 message is a
                        // toast.
                        if (bean.getMsg().equals("您已下户")) {
                            dialog_prompt(bean.getMsg());
                        } else {
                            ToastUtil.showLongToast(bean.getMsg());
                        }
                    } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                        App.getInstance().removeToken(DingDanResultDetailActivity.this);
                    } else {
                        ToastUtil.showLongToast(getString(R.string.request_error));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on the handler, which stops both
        // ticks and any pending close from dialog_prompt once the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (bean1 != null && !StringUtils.isEmpty(bean1.linedType)
                && !StringUtils.isEmpty(bean1.interviewType)) {
            if (bean1.linedType.equals("1") && bean1.interviewType.equals("4")) {
                handler.removeCallbacks(runnable);
            }
        }
    }
}
