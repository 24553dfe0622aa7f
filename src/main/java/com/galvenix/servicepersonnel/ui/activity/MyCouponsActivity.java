/*
 * Shows the worker's coupons under three tabs, not used, used and expired, each with its own count
 * label and fragment. loadData sends three requests that differ only in ticketStatus (2, 3 and 4);
 * each callback writes its count into its own label, and the not-used fragment is shown first. A
 * tap on a tab recolours all three labels, shows only that tab's indicator and replaces the
 * container's fragment with that tab's fragment, creating it the first time.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CouponsBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.ExpiredCouponsFragment;
import com.galvenix.servicepersonnel.ui.fragment.NotUseCouponsFragment;
import com.galvenix.servicepersonnel.ui.fragment.UsedCouponsFragment;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class MyCouponsActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coupons_notuse_num)
    TextView tvCouponsNotuseNum;
    @BindView(R.id.tv_coupons_notuse_bg)
    TextView tvCouponsNotuseBg;
    @BindView(R.id.rel_coupons_notuse)
    RelativeLayout relCouponsNotuse;
    @BindView(R.id.tv_coupons_used_num)
    TextView tvCouponsUsedNum;
    @BindView(R.id.tv_coupons_used_bg)
    TextView tvCouponsUsedBg;
    @BindView(R.id.rel_coupons_used)
    RelativeLayout relCouponsUsed;
    @BindView(R.id.tv_coupons_expired_num)
    TextView tvCouponsExpiredNum;
    @BindView(R.id.tv_coupons_expired_bg)
    TextView tvCouponsExpiredBg;
    @BindView(R.id.rel_coupons_expired)
    RelativeLayout relCouponsExpired;
    @BindView(R.id.my_coupons_fragment)
    FrameLayout myCouponsFragment;

    /**
     * Each fragment is created on its tab's first visit and reused afterwards, so switching back
     * shows the same instance for as long as the activity lives.
     */
    NotUseCouponsFragment notUseCouponsFragment = null;
    UsedCouponsFragment usedCouponsFragment = null;
    ExpiredCouponsFragment expiredCouponsFragment = null;
    /**
     * Resolved once in initViews: the selected tab's count uses baseColor and the other two use
     * grayColor.
     */
    private int baseColor;
    private int grayColor;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_coupons);
        ButterKnife.bind(this);
        tvTitle.setText("我的优惠券");
        baseColor = mcontext.getResources().getColor(R.color.base_color);
        grayColor = mcontext.getResources().getColor(R.color.gray_dark);
    }

    @Override
    protected void loadData() {
        // The three count requests run without any order between their callbacks, which is safe
        // because each one only updates its own label.
        request();
        request1();
        request2();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (notUseCouponsFragment == null) {
            notUseCouponsFragment = new NotUseCouponsFragment();
        }
        // Not-used is the tab shown first; replace swaps out whatever fragment the container
        // already holds.
        transaction.replace(R.id.my_coupons_fragment, notUseCouponsFragment);
        transaction.commit();
    }

    /**
     * A transaction is begun on every click, but for rl_left it is never committed because the
     * activity finishes instead.
     */
    @OnClick({R.id.rl_left, R.id.rel_coupons_notuse, R.id.rel_coupons_used, R.id.rel_coupons_expired})
    public void onViewClicked(View view) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;

            case R.id.rel_coupons_notuse:
                // Each tab case sets all three labels and indicators, so after any tab click
                // exactly one tab is highlighted, whichever was highlighted before.
                tvCouponsNotuseNum.setTextColor(baseColor);
                tvCouponsNotuseBg.setVisibility(View.VISIBLE);
                tvCouponsUsedNum.setTextColor(grayColor);
                tvCouponsUsedBg.setVisibility(View.GONE);
                tvCouponsExpiredNum.setTextColor(grayColor);
                tvCouponsExpiredBg.setVisibility(View.GONE);

                if (notUseCouponsFragment == null) {
                    notUseCouponsFragment = new NotUseCouponsFragment();
                }
                transaction.replace(R.id.my_coupons_fragment, notUseCouponsFragment);
                transaction.commit();

                break;

            case R.id.rel_coupons_used:
                tvCouponsNotuseNum.setTextColor(grayColor);
                tvCouponsNotuseBg.setVisibility(View.GONE);
                tvCouponsUsedNum.setTextColor(baseColor);
                tvCouponsUsedBg.setVisibility(View.VISIBLE);
                tvCouponsExpiredNum.setTextColor(grayColor);
                tvCouponsExpiredBg.setVisibility(View.GONE);


                if (usedCouponsFragment == null) {
                    usedCouponsFragment = new UsedCouponsFragment();
                }
                transaction.replace(R.id.my_coupons_fragment, usedCouponsFragment);
                transaction.commit();
                break;

            case R.id.rel_coupons_expired:
                tvCouponsNotuseNum.setTextColor(grayColor);
                tvCouponsNotuseBg.setVisibility(View.GONE);
                tvCouponsUsedNum.setTextColor(grayColor);
                tvCouponsUsedBg.setVisibility(View.GONE);
                tvCouponsExpiredNum.setTextColor(baseColor);
                tvCouponsExpiredBg.setVisibility(View.VISIBLE);

                if (expiredCouponsFragment == null) {
                    expiredCouponsFragment = new ExpiredCouponsFragment();
                }
                transaction.replace(R.id.my_coupons_fragment, expiredCouponsFragment);
                transaction.commit();
                break;
        }
    }

    /**
     * Requests coupons with ticketStatus 2 and writes their count into the not-used label; a
     * result list of 3, for example, gives 未使用(3).
     */
    private void request() {
        /**
         * key string true
         * ticketStatus String true 优惠券状态
         */

        Map<String, String> params = new TreeMap<>();
        // All three requests send the same fixed key value; only ticketStatus differs between
        // them.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "517533439225943");
        params.put("ticketStatus", "2");
        // body is put last so that signAll is called with token, key and ticketStatus already in
        // the TreeMap.
        params.put("body", HttpConnect.signAll(params,this));

        OkHttpUtils.post().url("https://service.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No loading dialog is shown for these requests, so an error only shows a toast
                // and the label keeps its text.
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("yzc", response.toString());
                Gson gson = new Gson();
                CouponsBean couponsBean = gson.fromJson(response, CouponsBean.class);
                // The label changes only on code 0 with a non-empty result; an empty result leaves
                // the label's text as it was.
                if (couponsBean != null && couponsBean.getCode().equals("0")) {
                    if (couponsBean.getResult() != null && couponsBean.getResult().size() > 0) {
                        tvCouponsNotuseNum.setText("未使用(" + couponsBean.getResult().size() + ")");
                    }
                }

            }
        });
    }

    /**
     * Same as request, but with ticketStatus 3, and the count goes into the used label, for
     * example 已使用(2) for two results.
     */
    private void request1() {
        /**
         * key string true
         * ticketStatus String true 优惠券状态
         */

        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "517533439225943");
        params.put("ticketStatus", "3");
        params.put("body", HttpConnect.signAll(params,this));

        OkHttpUtils.post().url("https://service.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("yzc", response.toString());
                Gson gson = new Gson();
                CouponsBean couponsBean = gson.fromJson(response, CouponsBean.class);
                if (couponsBean != null && couponsBean.getCode().equals("0")) {
                    if (couponsBean.getResult() != null && couponsBean.getResult().size() > 0) {
                        tvCouponsUsedNum.setText("已使用(" + couponsBean.getResult().size() + ")");
                    }
                }

            }
        });
    }


    /**
     * Same as request, but with ticketStatus 4, and the count goes into the expired label, for
     * example 已过期(5) for five results.
     */
    private void request2() {
        /**
         * key string true
         * ticketStatus String true 优惠券状态
         */

        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "517533439225943");
        params.put("ticketStatus", "4");
        params.put("body", HttpConnect.signAll(params,this));

        OkHttpUtils.post().url("https://service.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("yzc", response.toString());
                Gson gson = new Gson();
                CouponsBean couponsBean = gson.fromJson(response, CouponsBean.class);
                if (couponsBean != null && couponsBean.getCode().equals("0")) {
                    if (couponsBean.getResult() != null && couponsBean.getResult().size() > 0) {
                        tvCouponsExpiredNum.setText("已过期(" + couponsBean.getResult().size() + ")");
                    }
                }

            }
        });
    }

    /**
     * Calls ButterKnife.bind after the superclass's onCreate, in addition to the bind call made in
     * initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
