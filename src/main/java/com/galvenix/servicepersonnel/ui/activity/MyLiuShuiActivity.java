/*
 * Shows one balance-history record, fetched again by id each time the screen resumes. The passed
 * type name fills the header at once. showDetail then fills every field from the response and
 * shows the edit link only when the record allows an update. The edit link passes withdrawalsId,
 * not the record id, to EditBankActivity.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.LiuShuiBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 余额明细详情. Opened from a row of MyYuEListAdapter with the extras id, typeDetailName and
 * withdrawalsId. A failed withdrawal (isUpdate "true") can be corrected: tv_bianji opens
 * EditBankActivity in its record mode (type 1) with the withdrawal record id.
 */
public class MyLiuShuiActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_shenyu)
    TextView tvShenyu;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.tv_bianji)
    TextView tvBianji;

    /**
     * The record id is sent to balanceDetails; withdrawalsId is kept apart and used only for the
     * edit screen.
     */
    private String id;
    private String typeDetailName;
    private String withdrawalsId;

    @Override
    protected void initVariables() {
        id = getIntent().getStringExtra("id");
        typeDetailName = getIntent().getStringExtra("typeDetailName");
        withdrawalsId = getIntent().getStringExtra("withdrawalsId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_liushui);
        ButterKnife.bind(this);
        tv_title.setText("账单详情");
        // Stays hidden until a loaded record has isUpdate "true", so it cannot be tapped before
        // the detail arrives.
        tvBianji.setVisibility(View.GONE);
        // Fills the header before the request returns; showDetail overwrites it when the response
        // carries a name.
        if (!StringUtils.isEmpty(typeDetailName)) {
            tvContent.setText(typeDetailName);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than loadData refetches the record on every return, for
        // example after EditBankActivity, so the state and the edit link reflect any change.
        requestDetail();
    }

    private void requestDetail() {
        // A TreeMap keeps the keys in sorted order.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("id", id);
        // signAll is given the map while it holds only token and id, because its result is
        // computed before "body" is put.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://server.example/workerAPI/userApp/balanceDetails")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // Gson yields null for an empty response body, which the first branch
                        // handles.
                        LiuShuiBean bean = new Gson().fromJson(response, LiuShuiBean.class);
                        if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("0")) {
                            // A success with no data leaves the screen as it was, with no message.
                            if (bean.data != null) {
                                showDetail(bean.data);
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes "-3" and "3" hand off to App.removeToken instead of showing
                            // anything here.
                            App.getInstance().removeToken(MyLiuShuiActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    private void showDetail(LiuShuiBean.DataBean data) {
        if (!StringUtils.isEmpty(data.typeDetailName)) {
            tvContent.setText(data.typeDetailName);
            // "提现（失败）" is of type "提现".
            String type = data.typeDetailName;
            // The full-width bracket is checked first, then the ASCII one; for example, "充值(退回)"
            // gives index 2 and the type "充值". A bracket at index 0, or no bracket at all, keeps
            // the whole text as the type.
            int bracket = type.indexOf("（") >= 0 ? type.indexOf("（") : type.indexOf("(");
            tvType.setText(bracket > 0 ? type.substring(0, bracket) : type);
        }
        tvMoney.setText(data.moneyDouble);
        tvTime.setText(data.createTime);
        tvShenyu.setText(data.balance);
        tvState.setText(data.flagName);
        // An empty remark shows "无" rather than a blank row.
        tvBeizhu.setText(StringUtils.isEmpty(data.remark) ? "无" : data.remark);
        // Only the exact string "true" shows the edit link; null or any other value hides it,
        // including after a refetch.
        tvBianji.setVisibility("true".equals(data.isUpdate) ? View.VISIBLE : View.GONE);
    }

    /**
     * 编辑: corrects the bank card of a failed withdrawal; EditBankActivity resubmits it.
     */
    @OnClick(R.id.tv_bianji)
    public void onViewClicked() {
        Intent intent = new Intent(this, EditBankActivity.class);
        // Type 1 opens EditBankActivity in its record mode, which takes the withdrawal's id under
        // "recordId".
        intent.putExtra("type", 1);
        intent.putExtra("recordId", withdrawalsId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }
}
