/*
 * Shows one worker's paged clock-in/out records for one order and lets the user sign in or out.
 * requestList posts a signed page query. Its response sets the images and enabled state of the two
 * buttons. On the first success it seeds and starts a one-second clock from the server's
 * millisecond value. It then appends records to the shared list and advances curPage.
 * continueOrderClock posts a sign-in or sign-out; on success it shows a dialog whose dismiss
 * button reloads. Pull-to-refresh, that dismiss button, a PunchClockEvent and the clock reaching
 * 00:00:00 each reset curPage to 1, clear the list and request again.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.PunchClockEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.PunchClockBean;
import com.galvenix.servicepersonnel.ui.adapter.PunchClockAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打卡
 */
public class PunchClockActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.punck_clock_empty)
    View punck_clock_empty;
    @BindView(R.id.tv_punck_time)
    TextView tvPunckTime;
    @BindView(R.id.tv_punck_date)
    TextView tvPunckDate;
    @BindView(R.id.iv_sign_out)
    ImageView ivSignOut;
    @BindView(R.id.iv_sign_in)
    ImageView ivSignIn;
    /**
     * Draws the records from list; mAdapter wraps it and is the adapter set on the RecyclerView,
     * but change notifications are sent through this inner adapter.
     */
    private PunchClockAdapter adapter;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * Page to request next: starts at 1, rises only after a response that carried records, and is
     * reset to 1 on every reload.
     */
    private int curPage = 1;
    /**
     * Sent as the page size, and compared in showListSuccess to decide whether load-more stays
     * enabled.
     */
    private int pageCount = 5;
    private String personId = "";
    private String orderId = "";
    /**
     * Only "punchcard" leaves the buttons usable after the first load; any other value disables
     * both.
     */
    private String record = "";
    private String status = "";
    /**
     * The same instance is handed to the adapter, so it must be changed in place (clear/addAll)
     * and never reassigned.
     */
    private List<PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean> list;
    /**
     * nowDay of the last record on the previous page; sent only when curPage is above 1.
     */
    private String startTime = "";
    /**
     * Server time in milliseconds, taken once from the first successful response, then advanced
     * 1000 per clock tick; the success dialog reads it too.
     */
    private Long lTime = 0L;
    /**
     * The yyyy/MM/dd part of the seeded server time (first 10 characters of "yyyy/MM/dd
     * HH:mm:ss"), compared with the newest record's nowDay.
     */
    public static String strDateNow="";
    /**
     * 0 until the first successful list response, then 1, so the clock is started and the entry
     * checks are applied only once.
     */
    private int iTime = 0;

    @Override
    protected void initVariables() {
        // Each extra falls back to an empty string when absent.
        personId = getIntentExtra().getString("personId", "");  //护理人员id
        orderId = getIntentExtra().getString("orderId", "");  //	订单id
        record = getIntentExtra().getString("record", "");   //是签到还是打卡
        status = getIntentExtra().getString("status", "");   //派单状态
        list = new ArrayList<>();
        // The adapter gets the same list reference that requestList fills later.
        adapter = new PunchClockAdapter(this, list, personId, orderId, record, status);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_punch_clock);
        // Paired with the unregister in onDestroy; needed for onPunchClockEvent to be delivered.
        EventBus.getDefault().register(this);//注册event事件
        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        tv_title.setText("打卡");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull discards the loaded rows and starts over from page 1, so startTime is not
                // sent with the request.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();
            }
        });
        // loadMore requests curPage, which the last successful response already advanced.
        rotate_header_list_view_frame.setOnLoadMoreListener(this);//加载更多
    }

    @Override
    protected void loadData() {
        requestList();   //请求网络
    }

    /**
     * 请求网络，分页
     */
    private void requestList() {
        // A TreeMap keeps the parameters ordered by key. body is computed by signAll from the
        // entries put before it, so a parameter added after that line is not part of what signAll
        // receives.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        if (curPage != 1) {
            params.put("startTime", startTime);  //获取后面的日期
        }
        params.put("personId", personId);   //护理人员id
        params.put("orderId", orderId);  //订单id
        params.put("queryCategory", "1"); //查询类型 1打卡时间查询
        params.put("key", "752079064384536");//key
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both indicators are stopped, and load-more stays enabled (true) so the
                        // user can try again.
                        rotate_header_list_view_frame.refreshComplete();
                        rotate_header_list_view_frame.loadMoreComplete(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The pull indicator is stopped first, whatever the response holds.
                        rotate_header_list_view_frame.refreshComplete();
                        PunchClockBean bean = new Gson().fromJson(response, PunchClockBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            // Button state: iconStatus 1 disables both. Otherwise, upStatus "1"
                            // enables only sign-in. Otherwise, downStatus "1" enables only
                            // sign-out, and if neither holds both are disabled.
                            if (bean.getData().getRetModel().getIconStatus() == 1) {
                                ivSignIn.setBackgroundResource(R.mipmap.sign_in_down);
                                ivSignIn.setEnabled(false);
                                ivSignOut.setEnabled(false);
                                ivSignOut.setBackgroundResource(R.mipmap.sign_out_down);
                            } else {
                                if (bean.getData().getRetModel().getUpStatus().equals("1")) {
                                    ivSignIn.setBackgroundResource(R.mipmap.sign_in_up);
                                    ivSignIn.setEnabled(true);
                                    ivSignOut.setEnabled(false);
                                    ivSignOut.setBackgroundResource(R.mipmap.sign_out_down);
                                } else {
                                    ivSignIn.setBackgroundResource(R.mipmap.sign_in_down);
                                    ivSignIn.setEnabled(false);

                                    if (bean.getData().getRetModel().getDownStatus().equals("1")) {
                                        ivSignOut.setBackgroundResource(R.mipmap.sign_out_on);
                                        ivSignOut.setEnabled(true);
                                    } else {
                                        ivSignOut.setBackgroundResource(R.mipmap.sign_out_down);
                                        ivSignOut.setEnabled(false);
                                    }

                                }
                            }

                            // Runs on the first success only. On later responses only the status
                            // rules above decide the buttons.
                            if (iTime == 0) {
                                lTime = Long.parseLong(bean.getData().getRetModel().getMilliSecond());
                                // post runs the clock at once; it then reposts itself every
                                // second.
                                handler.post(runnable);
                                iTime = 1;

                                Date date = new Date(lTime);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                // For example, a formatted value of the form "yyyy/MM/dd HH:mm:ss"
                                // leaves "yyyy/MM/dd" here.
                                strDateNow = sdf.format(date).substring(0, 10);

                                if (record.equals("punchcard")) {
                                    //最近一条记录不是当天时按钮不可点击
                                    if (bean.getData().getRetModel().getClockRecordLists().size() > 0) {
                                        // If the record at index 0 is not from today's server
                                        // date, both buttons are disabled. This overrides the
                                        // status-based state set just above.
                                        if (bean.getData().getRetModel().getClockRecordLists().get(0).getNowDay().equals(strDateNow)) {
                                            //是当天
                                        } else {
                                            ivSignIn.setBackgroundResource(R.mipmap.sign_in_down);
                                            ivSignIn.setEnabled(false);
                                            ivSignOut.setEnabled(false);
                                            ivSignOut.setBackgroundResource(R.mipmap.sign_out_down);
                                        }
                                    }
                                } else {
                                    //其他入口进来的，按钮不可点击
                                    ivSignIn.setBackgroundResource(R.mipmap.sign_in_down);
                                    ivSignIn.setEnabled(false);
                                    ivSignOut.setEnabled(false);
                                    ivSignOut.setBackgroundResource(R.mipmap.sign_out_down);
                                }
                            }

                            // curPage is advanced only in this branch, so an empty page is asked
                            // for again with the same number.
                            if (bean.getData() != null && bean.getData().getRetModel().getClockRecordLists().size() > 0) {
                                //记录最后一条的日期,用于请求下一页
                                startTime = bean.getData().getRetModel().getClockRecordLists().get(bean.getData().getRetModel().getClockRecordLists().size() - 1).getNowDay();
                                showListSuccess(bean.getData().getRetModel().getClockRecordLists());

                                //网络请求成功后，页码自加1
                                curPage++;

                            } else {
                                //如果集合中没有数据,根据curPage和maxPage判断
                                if (bean.getData().getPage().getCurPage() >= bean.getData().getPage().getMaxPage() && bean.getData().getPage().getCurPage() > 1) {  //已到最后一页,没有更多数据
                                    rotate_header_list_view_frame.loadMoreComplete(false);
                                    ToastUtil.showShortToast("没有更多数据");
                                } else {   //显示空界面
                                    if (bean.getData().getPage().getCurPage() == 1 && bean.getData().getRetModel().getClockRecordLists().size() == 0) {
                                        showEmpty();
                                    }
                                }
                            }
                        } else if (bean == null) {
                            // A body that parses to null gets the generic error text; "-1" shows
                            // the server's message; "-3" or "3" calls removeToken.
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")){
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(PunchClockActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                    }
                });
    }

    /**
     * 刷新列表成功
     *
     * @param data 泛型
     * @param <T>  泛型
     */
    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        // The empty view and the list container are toggled as a pair; showEmpty does the reverse.
        punck_clock_empty.setVisibility(View.GONE);
        rotate_header_list_view_frame.setVisibility(View.VISIBLE);
        list.addAll((Collection<? extends PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean>) data);
        // For example, with pageCount 5, a page of 3 records disables load-more and a page of 5
        // keeps it enabled.
        if (data.size() < pageCount) {
            //如果集合中数据项小于每页数据量,禁用加载更多
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            //如果集合中数据项不小于每页数据量,允许加载更多
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // addAll copied only the references into list, so emptying the passed list leaves the
        // shown records in place.
        data.clear();
        // Called only after the append, so the rows appear once the data is in list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示空界面
     */
    @Override
    protected void showEmpty() {
        super.showEmpty();
        punck_clock_empty.setVisibility(View.VISIBLE);
        // Hiding the container also hides the pull-to-refresh view until showListSuccess shows it
        // again.
        rotate_header_list_view_frame.setVisibility(View.GONE);
    }

    /**
     * 请求网络失败
     */
    @Override
    protected void showFail() {
        // Adds nothing to the base behaviour.
        super.showFail();
    }

    /**
     * 返回
     */
    @OnClick(R.id.rl_left)
    public void onBackClick(View v) {
        finish();
    }

    /**
     * 签退
     */
    @OnClick(R.id.iv_sign_out)
    public void onSignOutClick(View v) {
        // Disabled before the request so a second tap cannot send another one. continueOrderClock
        // enables both buttons again on every failure path and after the dialog is shown.
        ivSignOut.setEnabled(false);
        //签退
        MobclickAgent.onEvent(this, "sign_back_btn");
        continueOrderClock("2");
    }

    /**
     * 签到
     */
    @OnClick(R.id.iv_sign_in)
    public void onSignInClick(View v) {
        ivSignIn.setEnabled(false);
        //签到
        MobclickAgent.onEvent(this, "sign_in_btn");
        continueOrderClock("1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnable reposts itself every second, so it keeps running until its callbacks are
        // removed here.
        handler.removeCallbacks(runnable);//停止计时
        EventBus.getDefault().unregister(this);//解注册event事件
    }

    @Override
    public void loadMore() {
        // Uses the advanced curPage and the saved startTime to fetch the next page.
        requestList();
    }

    /**
     * 签到 签退
     **/
    private void continueOrderClock(String clockType) {
        // Built and signed the same way as the list request, with its own key and no token.
        Map<String, String> params = new TreeMap<>();
        params.put("perId", personId);//护理人员Id
        params.put("clockType", clockType);//打卡类型（1：签到；2：签退）
        params.put("orderId", orderId);//订单id
        params.put("key", "187319853005848");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both buttons are enabled again, whichever one was pressed and whatever
                        // state the last list response set.
                        ivSignIn.setEnabled(true);
                        ivSignOut.setEnabled(true);
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            // Skips the dialog when the activity is already closing.
                            if (!isFinishing()) {
                                dialog_punch_clock();
                            }
                        } else if (bean == null) {
                            ivSignIn.setEnabled(true);
                            ivSignOut.setEnabled(true);
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ivSignIn.setEnabled(true);
                            ivSignOut.setEnabled(true);
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            ivSignIn.setEnabled(true);
                            ivSignOut.setEnabled(true);
                            App.getInstance().removeToken(PunchClockActivity.this);
                        } else {
                            ivSignIn.setEnabled(true);
                            ivSignOut.setEnabled(true);
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 签到成功
     **/
    private void dialog_punch_clock() {
        LayoutInflater factory = LayoutInflater.from(this);//提示框
        final View view = factory.inflate(R.layout.dialog_punch_clock, null);
        TextView dialog_punch_card_time = (TextView) view.findViewById(R.id.dialog_punch_card_time);
        TextView dialog_punch_card_date = (TextView) view.findViewById(R.id.dialog_punch_card_date);
        TextView dialog_punch_card_know = (TextView) view.findViewById(R.id.dialog_punch_card_know);

        // Uses the ticking server time in lTime, not the device clock.
        Date date = new Date(lTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Characters 11 to 18 of "yyyy/MM/dd HH:mm:ss" are the HH:mm:ss part; characters 0 to 9
        // are the date.
        String time = sdf.format(date).substring(11, 19);
        dialog_punch_card_time.setText(time);

        String strDate = sdf.format(date).substring(0, 10);
        SimpleDateFormat   format = new SimpleDateFormat("yyyy/MM/dd");
        Date  date1;
        try {
            // The date-only string is parsed back into a Date to get its weekday. On
            // ParseException the exception is only printed and the date text is left unchanged.
            date1 = format.parse(strDate);
            String mWay = getWeek(date1);
            dialog_punch_card_date.setText(strDate + "  " + mWay);
        } catch (ParseException e1) {
            e1.printStackTrace();

        }

        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The custom view goes on the window after show(). The attributes are then read, set to
        // fill the screen and written back.
        dialog.getWindow().setContentView(view);//自定义布局应该在这里添加，
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//dialog的背景色
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取dialog的属性
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度
        p.height = WindowManager.LayoutParams.MATCH_PARENT;    // 高度

        dialog.getWindow().setAttributes(p);     // 最后设置


        // 我知道了
        dialog_punch_card_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing reloads from page 1. The cleared list is refilled, and the adapter
                // notified, when showListSuccess runs.
                curPage = 1;
                list.clear();
                requestList();
            }
        });
        // Both buttons are enabled again as soon as the dialog is up. The reload after dismissal
        // applies the server's state to them.
        ivSignIn.setEnabled(true);
        ivSignOut.setEnabled(true);
    }

    /**
     * 刷新列表
     *
     * @param event 刷新列表->事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPunchClockEvent(PunchClockEvent event) {
        // Same reload as the dialog button, run on the main thread when a PunchClockEvent is
        // posted.
        curPage = 1;
        list.clear();
        requestList();
    }

    /**
     * 根据日期取得星期几
     *
     * @return 星期几
     */
    private  String getWeek(Date date) {
        // "E" gives the short weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        String week = sdf.format(date);
        return week;
    }

    /**
     * Created with the activity's own thread looper, so the runnable runs on the main thread and
     * may update views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每秒刷新显示的时间,到零点时重新请求列表
            Date date = new Date(lTime);
            // The formatted date is taken before the increment, so the first tick shows the seeded
            // server time itself.
            lTime = lTime + 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String time = sdf.format(date).substring(11, 19);
            // Reaching midnight reloads page 1, so the new day's button state is fetched from the
            // server.
            if (time.equals("00:00:00")) {
                curPage = 1;
                list.clear();
                requestList();
            }
            tvPunckTime.setText(time);

            String strDate = sdf.format(date).substring(0, 10);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            Date date1;
            try {
                date1 = format.parse(strDate);
                String mWay = getWeek(date1);
                tvPunckDate.setText(strDate + "  " + mWay);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // Reposts itself until onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

}
