/*
 * Shows the worker's check-in calendar for the current month and their current streak of
 * consecutive check-in days. loadData calls querySignInRecords, which posts a signed request. On
 * code 0 it passes the data to setCalendar; other codes show a toast or clear the token.
 * setCalendar takes the date from the server's nowDay, works out this month's and last month's
 * lengths and weekday values through SpecialCalendar, and hands them with the check-in records to
 * a new SignInCalendarAdapter. The back area closes the screen and the details link opens the
 * point history screen.
 */
package com.galvenix.servicepersonnel.ui.activity.signin;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.SignInCalendarBean;
import com.galvenix.servicepersonnel.ui.adapter.signin.SignInCalendarAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.signin.SpecialCalendar;
import com.galvenix.servicepersonnel.ui.view.signin.SquareGridView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * <p>
 * 签到日历
 */
public class SignInCalendarActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.registration_calendar_gv)
    SquareGridView registrationCalendarGv;
    @BindView(R.id.tv_brought_the_integral)
    TextView tvBroughtTheIntegral;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_mouth_now)
    TextView tvMouthNow;
    private SignInCalendarAdapter adapter;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");

    /**
     * Year, month and day taken from the server's nowDay in setCalendar, not from the device
     * clock.
     */
    int mMonth = 0;
    int mYear = 0;
    int mDay = 0;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_signin_calendar);
        ButterKnife.bind(this);

    }

    @Override
    protected void loadData() {
        querySignInRecords();
    }


    /**
     * 签到记录
     */
    private void querySignInRecords() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token",""));// 拼接body用的token
        params.put("key", "234346633909369");// 拼接body用的key
        // The body is derived from the token and key entries only, since this request carries no
        // paging values.
        params.put("body", HttpConnect.signAll(params, SignInCalendarActivity.this));
        OkHttpUtils.post()
                .url("https://service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SignInCalendarBean bean = new Gson().fromJson(response, SignInCalendarBean.class);
                        // Codes are compared as "0".equals(...), so a null code, like a null bean,
                        // falls through to the generic error toast without an exception.
                        if (bean != null && bean.getData() != null && "0".equals(bean.getCode())) {
                            setCalendar(bean.getData());
                        } else if (bean != null && "-1".equals(bean.getCode())) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean != null && ("-3".equals(bean.getCode())||"3".equals(bean.getCode()))) {
                            App.getInstance().removeToken(SignInCalendarActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    private void setCalendar(SignInCalendarBean.DataBean dataBean) {
        String text = "您已连续签到" + dataBean.getContinuousDays()+"天，别间断~" ;
        SpannableString spanStr = new SpannableString(text);
        // The enlarged span runs from the character after 到 up to 天, which covers only the day
        // count; for 5 days the span is the single character "5".
        int index = text.indexOf("到")+1;
        int lastIndex = text.indexOf("天");
        spanStr.setSpan(new AbsoluteSizeSpan(60),index,lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBroughtTheIntegral.setText(spanStr);
        SpecialCalendar mCalendar = new SpecialCalendar();
        // nowDay is cut by fixed positions: characters 0 to 3 give the year, 5 to 6 the month and
        // 8 to 9 the day, so month and day must be zero-padded to two digits.
        mYear = Integer.parseInt(dataBean.getNowDay().substring(0,4));
        mMonth = mCalendar.getMouthOrDay(dataBean.getNowDay().substring(5,7));
        mDay = mCalendar.getMouthOrDay(dataBean.getNowDay().substring(8,10));

        boolean isLeapyear = mCalendar.isLeapYear(mYear); // 检查是否为闰年
        int daysOfMonth = mCalendar.getDaysOfMonth(isLeapyear, mMonth); // 某月的总天数
        int lastMonthDays = mCalendar.getDaysOfMonth(isLeapyear, mMonth-1); // 某月的上一个月的总天数
        int dayOfWeek = mCalendar.getWeekdayOfMonth(mYear, mMonth, mDay);
        // 获取周
        int week = mCalendar.getFirstDayWeek(mYear, mMonth, 1, 21);
        // A new adapter is built from the values computed above and the raw check-in records each
        // time a successful response arrives.
        adapter = new SignInCalendarAdapter(this, daysOfMonth,
                dayOfWeek, mDay, week, lastMonthDays,dataBean.getSignInRecords());
        registrationCalendarGv.setAdapter(adapter);

        tvMouthNow.setText("签到日历(" + mCalendar.getMouth(mMonth) + "月)");
    }

    @OnClick({R.id.rl_back, R.id.tv_details})
    public void onViewClicked(View view) {
        // One handler serves both bound views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_details:
                startActivity(IntegralSubsidiaryActivity.class);
                break;
        }
    }

}
