/*
 * Runs a punch-clock screen for one person and one order, taken from the intent extras.
 * requestList posts signed, paged parameters and appends the returned clock records to list, which
 * PunchClockAdapter displays. The same response also sets the sign-in button state, and on the
 * first success it seeds lTime from the server so that runnable can tick a local clock every
 * second. Tapping sign-in posts clockType "1", and on success shows a full-screen dialog. The list
 * reloads from page 1 on pull-down, on dialog dismissal, on PunchClockEvent, and when the local
 * clock reaches midnight.
 */
package com.galvenix.servicepersonnel.ui.activity.gjh;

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
 * 打卡签到页面
 */
public class IdentificationSignInActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.punck_clock_empty)
    View punck_clock_empty;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_punck_date)
    TextView tvPunckDate;
    @BindView(R.id.tv_punck_time)
    TextView tvPunckTime;
    @BindView(R.id.iv_sign_in)
    ImageView ivSignIn;

    private PunchClockAdapter adapter;
    /**
     * Shared with PunchClockAdapter. Each reload from page 1 clears it first; later pages are
     * appended to it in showListSuccess.
     */
    private List<PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean> list;
    /**
     * One-based page counter. It advances only after a page that returns records, so an empty or
     * failed page is requested again on the next load-more.
     */
    private int curPage = 1;
    /**
     * Records per page; showListSuccess also uses it to decide whether more pages can exist.
     */
    private int pageCount = 5;
    private RecyclerAdapterWithHF mAdapter;
    private String personId = "";//服务人员
    private String orderId = "";
    private String record = "";
    private String status = "";
    /**
     * Holds the nowDay value of the last record received; it is sent as startTime with every page
     * after the first.
     */
    private String startTime = "";
    //毫秒
    private Long lTime = 0l;
    //定义时间是否需要初始化
    private int iTime = 0;
    /**
     * Date part (yyyy/MM/dd) of the server time from the first successful response; it is compared
     * with the newest record's nowDay.
     */
    public static String strDateNow = "";

    @Override
    protected void initVariables() {
        // Each extra falls back to an empty string when absent, so the later equals calls on
        // record and the request parameters always get a value.
        personId = getIntentExtra().getString("personId", "");
        orderId = getIntentExtra().getString("orderId", "");
        record = getIntentExtra().getString("record", "");
        status = getIntentExtra().getString("status", "");
        list = new ArrayList<>();
        adapter = new PunchClockAdapter(this, list, personId, orderId, record, status);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identification_signin);
        // Registered here and unregistered in onDestroy, so PunchClockEvent is received only while
        // the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tv_title.setText("打卡");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);

        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        // Pull-down clears the rows and notifies the adapter before requesting page 1, so old rows
        // vanish at once instead of staying until the response arrives.
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        requestList();
    }

    private void requestList() {
        // TreeMap keeps the parameters sorted by key, so HttpConnect.signAll always sees them in
        // the same order.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        // Page 1 is fetched without startTime; later pages send the last nowDay seen.
        if (curPage != 1){
            params.put("startTime", startTime);
        }
        params.put("personId", personId);
        params.put("orderId", orderId);
        params.put("queryCategory", "1");
        params.put("key", "752079064384536");
        // body is computed from the map as filled so far, so it has to be the last entry put
        // before posting.
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both indicators are stopped on failure; passing true keeps load-more available
                // so the user can try again.
                rotate_header_list_view_frame.refreshComplete();
                rotate_header_list_view_frame.loadMoreComplete(true);
            }

            @Override
            public void onResponse(String response, int id) {
                rotate_header_list_view_frame.refreshComplete();
                PunchClockBean bean = new Gson().fromJson(response, PunchClockBean.class);
                // Code "0" is handled as success. "-1" shows the server's message, "-3" or "3"
                // drops the stored token through App.removeToken, and any other code or a null
                // bean (Gson gives null for empty input) shows the generic error. On success,
                // iconStatus 1 disables the button; otherwise upStatus "1" enables it and any
                // other value disables it.
                if (bean != null && bean.getCode().equals("0")) {
                    //判断是否签到
                    if (bean.getData().getRetModel().getIconStatus() == 1){
                        //已签到
                        ivSignIn.setBackgroundResource(R.mipmap.sign_in_down);
                        ivSignIn.setEnabled(false);
                    }else {
                        //判断upStatus是否为1
                        if(bean.getData().getRetModel().getUpStatus().equals("1")){
                            //未签到
                            ivSignIn.setBackgroundResource(R.mipmap.sign_in_up);
                            ivSignIn.setEnabled(true);
                        }else {
                            //不可签到
                            ivSignIn.setBackgroundResource(R.mipmap.sign_in_down);
                            ivSignIn.setEnabled(false);
                        }
                    }
                    //获取时间——值获取一次
                    if (iTime == 0 ){
                        // The iTime guard lets only the first successful response seed lTime and
                        // start the ticker. Without it, each reload would reset the clock and post
                        // runnable again, making it tick more than once per second.
                        lTime = Long.parseLong(bean.getData().getRetModel().getMilliSecond());
                        handler.post(runnable);
                        iTime = 1;
                        //将毫秒赋值Date类型
                        Date date = new Date(lTime);
                        // With this pattern, characters 0 to 9 hold the date, index 10 is the
                        // space, and 11 to 18 hold the time. That is why substring(0,10) gives
                        // yyyy/MM/dd and substring(11,19) gives HH:mm:ss.
                        SimpleDateFormat dateformatNow = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//转换时间格式
                        //获取系统日期为了判断是不是新的一天
                        strDateNow = dateformatNow.format(date).substring(0,10);
                        // This check runs once, with the first response. Only record "punchcard"
                        // can keep the button enabled, and only if the newest record (index 0) is
                        // dated today; any other record value disables it. Later responses set the
                        // button from iconStatus and upStatus alone.
                        if (record.equals("punchcard")){
                            //判断当前日期是否有签到
                            if(bean.getData().getRetModel().getClockRecordLists().size() > 0){
                                if(!bean.getData().getRetModel().getClockRecordLists().get(0).getNowDay().equals(strDateNow)){
                                    //不可点击签到
                                    ivSignIn.setBackgroundResource(R.mipmap.sign_in_down);
                                    ivSignIn.setEnabled(false);
                                }
                            }
                        }else{
                            //不可点击签到
                            ivSignIn.setBackgroundResource(R.mipmap.sign_in_down);
                            ivSignIn.setEnabled(false);
                        }
                    }

                    if (bean.getData() != null && bean.getData().getRetModel().getClockRecordLists().size() > 0) {
                        // The last record of this page becomes the startTime sent with the next
                        // page request.
                        startTime = bean.getData().getRetModel().getClockRecordLists().get(bean.getData().getRetModel().getClockRecordLists().size() - 1).getNowDay();
                        showListSuccess(bean.getData().getRetModel().getClockRecordLists());
                        curPage++;
                    } else {
                        // For an empty page, the server's page info chooses the case. For example,
                        // curPage 3 with maxPage 3 turns load-more off and toasts that no more
                        // data exists, while an empty page 1 shows the empty view. An empty middle
                        // page changes nothing.
                        if (bean.getData().getPage().getCurPage() >= bean.getData().getPage().getMaxPage() && bean.getData().getPage().getCurPage() > 1) {
                            rotate_header_list_view_frame.loadMoreComplete(false);
                            ToastUtil.showShortToast("没有更多数据");
                        } else if (bean.getData().getPage().getCurPage() == 1 && bean.getData().getRetModel().getClockRecordLists().size() == 0) {
                            showEmpty();
                        }
                    }
                } else if (bean != null && bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                    App.getInstance().removeToken(IdentificationSignInActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {
        // Hides the empty view and shows the list before appending the page's rows.
        super.showListSuccess(data);
        punck_clock_empty.setVisibility(View.GONE);
        rotate_header_list_view_frame.setVisibility(View.VISIBLE);
        // Unchecked cast, so callers must pass ClockRecordListsBean items.
        list.addAll((Collection<? extends PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean>) data);
        // A short page ends loading. With pageCount 5, a page of 3 records turns load-more off,
        // while exactly 5 records leaves it on even if no further page exists.
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // The passed list is emptied only after addAll has copied its elements into list, so the
        // displayed rows keep them.
        data.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
        // Swaps visibility with the list frame, the reverse of showListSuccess.
        punck_clock_empty.setVisibility(View.VISIBLE);
        rotate_header_list_view_frame.setVisibility(View.GONE);
    }

    @Override
    protected void showFail() {
        super.showFail();
    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.iv_sign_in)
    public void onSignInClick(View view) {
        // The button is disabled until the request ends. Each failure branch enables it again, and
        // on success dialog_punch_clock does so.
        ivSignIn.setEnabled(false);
        MobclickAgent.onEvent(this,"sign_in_btn");
        continueOrderClock("1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // runnable reposts itself every second, so it has to be removed here or it would keep
        // updating this activity's views after destruction.
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadMore() {
        requestList();
    }

    /**
     * 打卡请求网络
     */
    private void continueOrderClock(String clockType) {
        // Same signing pattern as requestList: the parameters are kept sorted, and body is put
        // last.
        Map<String, String> params = new TreeMap<>();
        params.put("perId", personId);
        params.put("clockType", clockType);
        params.put("orderId", orderId);
        params.put("key", "187319853005848");
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ivSignIn.setEnabled(true);
                ToastUtil.showShortToast(getString(R.string.request_other_error));
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean != null && bean.getCode().equals("0")) {
                    // Showing a dialog for an activity that is finishing would attach it to a
                    // window that is going away, so the dialog is skipped in that case.
                    if (!isFinishing()) {
                        dialog_punch_clock();
                    }
                } else if (bean != null && bean.getCode().equals("-1")) {
                    ivSignIn.setEnabled(true);
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                    ivSignIn.setEnabled(true);
                    App.getInstance().removeToken(IdentificationSignInActivity.this);
                } else {
                    ivSignIn.setEnabled(true);
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }
    //打卡
    private void dialog_punch_clock() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.dialog_punch_clock, null);
        TextView dialog_punch_card_time = (TextView) view.findViewById(R.id.dialog_punch_card_time);
        TextView dialog_punch_card_date = (TextView) view.findViewById(R.id.dialog_punch_card_date);
        TextView dialog_punch_card_know = (TextView) view.findViewById(R.id.dialog_punch_card_know);
        //将毫秒赋值Date类型
        Date date = new Date(lTime);
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//转换时间格式
        dialog_punch_card_time.setText(dateformat1.format(date).substring(11,19));
        String dateNow = dateformat1.format(date).substring(0,10);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date time = null;
        try {
            // The date-only string is parsed back into a Date for getWeek. On ParseException, the
            // error is only logged and the date line stays empty.
            time = sdf.parse(dateNow);
            String xq = getWeek(time);
            dialog_punch_card_date.setText(dateNow + "  " + xq);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // The dialog is shown before its window content is replaced. Its window is then made
        // transparent and sized to fill the screen.
        final android.app.Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        // Dismissing the dialog reloads from page 1 so that the new clock record and the updated
        // button state appear.
        dialog_punch_card_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                curPage = 1;
                list.clear();
                requestList();
            }
        });
        ivSignIn.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPunchClockEvent(PunchClockEvent event) {
        curPage = 1;
        list.clear();
        requestList();
    }

    /**
     * Created during construction on the main thread, so its posts run on the UI thread where the
     * views can be updated.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //毫秒数每秒加1000，使时间一直走动
            Date date = new Date(lTime);
            // The formatted time is the value before the increment. Each tick adds a fixed 1000 ms
            // rather than reading the actual elapsed time.
            lTime = lTime + 1000;
            //转换时间格式
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String dateNow = dateformat1.format(date).substring(11, 19);
            //获取时间，判断是否新的一天
            if (dateNow.equals("00:00:00")){
                //是新的一天，刷新页面
                curPage =1;
                // When the shown time reaches 00:00:00, the day has changed, so the list reloads
                // from page 1 and the button state is fetched again.
                list.clear();
                requestList();
            }
            tvPunckTime.setText(dateNow);

            String dateDay = dateformat1.format(date).substring(0,10);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date time = null;
            try {
                time = sdf.parse(dateDay);
                String xq = getWeek(time);
                tvPunckDate.setText(dateDay + "  " + xq);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The runnable reschedules itself, so the clock runs until onDestroy removes the
            // callback.
            handler.postDelayed(this, 1000);
        }
    };

    private String getWeek(Date time) {
        // Pattern "E" gives the abbreviated weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        String dateStr = sdf.format(time);
        return dateStr;
    }

}
