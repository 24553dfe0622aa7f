/*
 * Shows the banks a card can be chosen from, in a two-column grid. The "gz" intent extra decides
 * which endpoint loads the list: the dispatcher endpoint when it equals "gz", the bank-card
 * endpoint otherwise. Both responses append into mDatas, which RecyclerGridViewAdapter shares and
 * which is also given the source value. initViews binds the views and sets the title; loadData
 * then reads the extra, builds the grid and starts the request.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BankBean;
import com.galvenix.servicepersonnel.network.bean.SupportBankBean;
import com.galvenix.servicepersonnel.ui.adapter.RecyclerGridViewAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 选择银行卡 - 银行列表
 */

public class BankListActivity extends BaseActivity {

    @BindView(R.id.recyler_view)
    RecyclerView recyler_view;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Shared with the adapter and only ever appended to, never cleared, so each successful
     * response adds its banks after any existing ones.
     */
    protected List<BankBean> mDatas = new ArrayList<>();
    private RecyclerGridViewAdapter recyclerGridViewAdapter;
    /**
     * Stays "" unless the intent carries the "gz" extra; any value other than "gz" selects the
     * general endpoint.
     */
    private String strFrom = "";

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);
        tv_title.setText("选择银行卡");
    }

    @Override
    protected void loadData() {
        // Bundle.getString with a default returns "" when the key is missing, so strFrom is never
        // null in the equals check below.
        strFrom = getIntentExtra().getString("gz", "");

        // Two columns per row; the item decoration below adds 15-unit dividers between items.
        GridLayoutManager mgr = new GridLayoutManager(this, 2);
        recyler_view.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .setOrientation(536870912)
                .setDividerHeight(15)
                .setDivider(getResources().getDrawable(R.drawable.divider))
                .build());

        recyler_view.setLayoutManager(mgr);

        // The source value is handed to the adapter as well, so it can act differently for the two
        // sources.
        recyclerGridViewAdapter = new RecyclerGridViewAdapter(this, mDatas, strFrom);
        recyler_view.setAdapter(recyclerGridViewAdapter);

        if (strFrom.equals("gz")) {
            requestGZSupportBank();
        } else {
            requestSupportBank();
        }
    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 请求支持的银行列表
     */
    private void requestSupportBank() {
        Map<String, String> params = new HashMap<>();
        // No other parameters are added, so the signature is computed over an empty map and body
        // is the only field posted.
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post()
                .url("https://erp.example/workerAPI/bankcard/queryBankSupport")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        SupportBankBean bean = new Gson().fromJson(response, SupportBankBean.class);
                        if (bean == null) {
                            return;
                        }
                        // This endpoint signals success with code "1", unlike the "0" used by the
                        // dispatcher request below.
                        if (bean != null && bean.getCode().equals("1")) {
                            mDatas.addAll(bean.data);
                            recyclerGridViewAdapter.notifyDataSetChanged();
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {//过期和实效
                            App.getInstance().removeToken(BankListActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 来源为 gz 时请求支持的银行列表
     */
    private void requestGZSupportBank() {
        showLoadingDialog(BankListActivity.this, "加载中...");
        // TreeMap keeps keys sorted, so the map passed to signAll lists its entries in a fixed
        // order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("key", "YOUR_APP_KEY");
        // Signing happens after the key is added, so the key is covered by the signature; body is
        // added last and is not signed.
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissing on both success and error closes the loading dialog opened at
                        // the start of this request.
                        dissmissDialog();
                        SupportBankBean bean = new Gson().fromJson(response, SupportBankBean.class);
                        if (bean == null) {
                            return;
                        }
                        // Success here is code "0"; "-1", "-3" and "3" are handled the same way as
                        // in requestSupportBank.
                        if (bean != null && bean.getCode().equals("0")) {
                            mDatas.addAll(bean.data);
                            recyclerGridViewAdapter.notifyDataSetChanged();
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {//过期和实效
                            App.getInstance().removeToken(BankListActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }
}
