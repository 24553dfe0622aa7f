/*
 * Shows the detail of one transaction whose id arrives in the launch extras. loadData sets the
 * title and calls getDataFromNet, which posts the id with a key and signature to the dispatcher
 * endpoint. A code 0 response that carries data is kept in dataBean and drawn by setView. setView
 * fills in type, amount, status and time, and shows the masked bank account block only for 服务费提现
 * entries. It also colours the amount and state according to the result text.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.GZTransactionInfoBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GZTransactionInfoActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_account_info)
    LinearLayout ll_account_info;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_account_bank)
    TextView tv_account_bank;
    @BindView(R.id.tv_account_bankcard)
    TextView tv_account_bankcard;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    /**
     * Transaction id from the extras; an empty string when absent, and sent unchanged.
     */
    private String id;
    private GZTransactionInfoBean.DataEntity dataBean;

    @BindView(R.id.tv_bianji)
    TextView tvBianji;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gz_transaction_info);
        ButterKnife.bind(this);


    }

    @Override
    protected void loadData() {
        id = getIntentExtra().getString("id", "");
        tv_title.setText("详情信息");

        getDataFromNet();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        finish();
    }


    /**
     * Sends only key and id, with no token, before signing with HttpConnect.signAll. A network
     * error shows a long toast. Response codes get -1 message, -3 or 3 token-removal and
     * generic-error handling.
     */
    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "549985001047320");
        params.put("id", id);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GZTransactionInfoBean bean = new Gson().fromJson(response, GZTransactionInfoBean.class);
                        if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("0")) {
                            // A code 0 response without data leaves the views unfilled and shows
                            // no message.
                            if (bean.getData() != null) {
                                dataBean = bean.getData();
                                setView(dataBean);
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(GZTransactionInfoActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    private void setView(GZTransactionInfoBean.DataEntity data) {
        tvName.setText(data.getTRANSTYPE());
        tvMoney.setText(data.getMONEY());
        tvType.setText(data.getTRANSSTATUS());
        tvTime.setText(data.getTIME());

        // Only withdrawal entries show account details. The card number is masked to its last four
        // characters, so a number ending 7788 shows as **** **** **** 7788.
        if (data.getTRANSTYPE().equals("服务费提现")) {
            ll_account_info.setVisibility(View.VISIBLE);
            tv_account_name.setText(data.getCARDNAME());
            tv_account_bank.setText(data.getBANKNAME());
            String cardEnd = data.getCARDNUM().substring(data.getCARDNUM().length() - 4, data.getCARDNUM().length());
            tv_account_bankcard.setText("**** **** **** " + cardEnd);
        } else {
            ll_account_info.setVisibility(View.GONE);
        }
        // Colour changes only when RETCODE is non-empty: 失败 uses base_color and any other text
        // uses textview_242424. An empty code keeps the layout's colours.
        if (!StringUtils.isEmpty(data.getRETCODE())) {
            if (data.getRETCODE().equals("失败")) {
                tvMoney.setTextColor(getResources().getColor(R.color.base_color));
                tvState.setTextColor(getResources().getColor(R.color.base_color));
            } else {
                tvMoney.setTextColor(getResources().getColor(R.color.textview_242424));
                tvState.setTextColor(getResources().getColor(R.color.textview_242424));
            }
        }

        tvState.setText(data.getRETCODE());
        tvBeizhu.setText(data.getRETMSG());

        // Remarks that wrap to more than one line are aligned left and centred vertically;
        // single-line remarks keep the layout's gravity.
        if (tvBeizhu.getText() != null) {
            if (tvBeizhu.getLineCount() > 1) {
                tvBeizhu.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        }
    }
}
