/*
 * Withdrawal screen. It shows the withdrawable amount passed in as the money extra, loads the
 * first bank card as the default target, and posts a typed amount to the withdrawMoney endpoint.
 * Tapping either card row opens BankCardManageActivity in mode "1", and a result with code 200
 * replaces bankName, bankCard and pAgreementId. onBtnOkClicked checks the amount against money,
 * then requestTiXian checks that a card is chosen and submits. The submit button is disabled on
 * click and re-enabled when validation fails or the request returns.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BankCardBean;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.MoneyTextWatcher;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class GZTiXianActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_explain)
    TextView tv_explain;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.ll_bank)
    LinearLayout ll_bank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNum;
    @BindView(R.id.ll_add_bank)
    LinearLayout ll_add_bank;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Withdrawable balance from the launching intent; it is shown in tvMoney and is the upper
     * bound checked in onBtnOkClicked.
     */
    private String money;

    /**
     * Selected card details, set by requestBankList from the first listed card or by
     * onActivityResult, and sent with the withdrawal. An empty bankCard means no card is chosen
     * yet.
     */
    private String bankName;
    private String bankCard;
    private String pAgreementId;

    @Override
    protected void initVariables() {
        if (getIntent() != null) {
            money = getIntent().getStringExtra("money");

        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gz_tixian);
        ButterKnife.bind(this);

        tv_title.setText("立即提现");

        if (!StringUtils.isEmpty(money)) {
            tvMoney.setText(money);
        }

        etMoney.addTextChangedListener(new MoneyTextWatcher(etMoney));

        String txt = "即日起至2018年12月31日，提现到兴业银行卡，前三笔提现，每笔只能提现<font color=\"#fc4949\">1500</font>元，完成三笔提现后24小时内会奖励50元现金发放到服务费里。";
        // Html.fromHtml renders the font tag, so the amount inside the notice appears in the given
        // colour.
        tv_explain.setText(Html.fromHtml(txt));

    }

    @Override
    protected void loadData() {
        requestBankList();


    }

    @OnClick(R.id.rel_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Same signed dispatcher call as the card-management list, with token and key in a TreeMap and
     * then body from HttpConnect.signAll. Errors are ignored, leaving whichever row the layout
     * shows by default.
     */
    private void requestBankList() {

        Map<String, String> params = new TreeMap<String, String>();

        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "621085873797688");
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BankCardBean bankCardBean = new Gson().fromJson(response, BankCardBean.class);

                        // With at least one card, the first entry becomes the target and its
                        // number is masked to the last four characters; for example,
                        // 1234567890123456 shows as **** **** **** 3456. With no cards, the
                        // add-card row is shown instead. Codes -1, -3 or 3, and any other value
                        // get the message, token-removal and generic-error handling used
                        // elsewhere.
                        if (bankCardBean != null && bankCardBean.getCode().equals("0")) {

                            if (bankCardBean.getData() != null && bankCardBean.getData().getList() != null && bankCardBean.getData().getList().size() > 0) {

                                ll_add_bank.setVisibility(View.GONE);
                                ll_bank.setVisibility(View.VISIBLE);
                                String bank_card = bankCardBean.getData().getList().get(0).getBankCard().
                                        substring((bankCardBean.getData().getList().get(0).getBankCard().length() - 4), bankCardBean.getData().getList().get(0).getBankCard().length());
                                tvBankName.setText(bankCardBean.getData().getList().get(0).getBankName());
                                tvBankNum.setText("**** **** **** " + bank_card);

                                bankName = bankCardBean.getData().getList().get(0).getBankName();
                                bankCard = bankCardBean.getData().getList().get(0).getBankCard();
                                pAgreementId = bankCardBean.getData().getList().get(0).getpAgreementId();

                            } else {
                                ll_add_bank.setVisibility(View.VISIBLE);
                                ll_bank.setVisibility(View.GONE);
                            }
                        } else if (bankCardBean != null && bankCardBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bankCardBean.getMsg());
                        } else if (bankCardBean != null && (bankCardBean.getCode().equals("-3") || bankCardBean.getCode().equals("3"))) {
                            App.getInstance().removeToken(GZTiXianActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });

    }

    /**
     * Both rows open the card list in mode "1" for a result. onActivityResult does not check this
     * request code; it relies on resultCode 200 and the extras instead.
     */
    @OnClick(R.id.ll_add_bank)
    public void onLlAddBankClicked() {
        MobclickAgent.onEvent(GZTiXianActivity.this, "change_card_btn");
        startActivityForResult(new Intent(this
                , BankCardManageActivity.class).putExtra("strFrom", "1"), 100);
    }

    @OnClick(R.id.ll_bank)
    public void onLlBankClicked() {
        MobclickAgent.onEvent(GZTiXianActivity.this, "change_card_btn");
        startActivityForResult(new Intent(this
                ,
                BankCardManageActivity.class).putExtra("strFrom", "1"), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result that carries data and code 200 changes the selection. It reads the
        // bankName, bankCard and pAgreementId extras and masks the number the same way as
        // requestBankList.
        if (data != null && resultCode == 200) {

            bankName = data.getStringExtra("bankName");
            bankCard = data.getStringExtra("bankCard");
            pAgreementId = data.getStringExtra("pAgreementId");

            ll_add_bank.setVisibility(View.GONE);
            ll_bank.setVisibility(View.VISIBLE);
            tvBankName.setText(bankName);
            String cardEnd = bankCard.substring(bankCard.length() - 4, bankCard.length());
            tvBankNum.setText("**** **** **** " + cardEnd);
        }
    }

    @OnClick(R.id.btn_ok)
    public void onBtnOkClicked() {
        MobclickAgent.onEvent(GZTiXianActivity.this, "take_out_btn");
        // Disabled first so repeated taps cannot start a second submission; each early exit below
        // re-enables it.
        btnOk.setEnabled(false);
        // Checks run in order: empty input, then an amount not above zero, then an amount above
        // money. For example, with money 100.00, 0 and 150 are rejected and 80 goes on to
        // requestTiXian.
        if (!StringUtils.isEmpty(etMoney.getText().toString().trim())) {
            if (Double.parseDouble(etMoney.getText().toString().trim()) <= 0.00) {
                ToastUtil.showShortToast("输入金额要大于0");
                btnOk.setEnabled(true);
            } else if (Double.parseDouble(etMoney.getText().toString().trim()) > Double.parseDouble(money)) {
                ToastUtil.showShortToast("输入金额大于可提现金额，请重新输入");
                btnOk.setEnabled(true);
            } else {
                requestTiXian();
            }

        } else {
            showToast("请输入提现金额");
            btnOk.setEnabled(true);
        }


    }

    private void requestTiXian() {
        // The card check happens only after the amount has passed validation in onBtnOkClicked.
        if (StringUtils.isEmpty(bankCard)) {
            showToast("请添加银行卡");
            btnOk.setEnabled(true);
        } else {

            showSubmitDialog(this, "提现中...");

            // Uses a HashMap, unlike the TreeMap in the list calls. body is signed over token,
            // money, pAgreementId and cardNum, and this call raises the connection timeout to
            // 100000 ms.
            Map<String, String> params = new HashMap<>();
            params.put("token", PreferencesHelper.getString("token", ""));
            params.put("money", etMoney.getText().toString().trim());
            params.put("pAgreementId", pAgreementId);
            params.put("cardNum", bankCard);
            params.put("body", HttpConnect.signAll(params, this));

            OkHttpUtils.post()
                    .url("https://api.example/workerAPI/wages/withdrawMoney")
                    .params(params)
                    .build()
                    .connTimeOut(100000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissDialog();
                            ToastUtil.showLongToast(getString(R.string.network_error));
                            btnOk.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            dissmissDialog();
                            BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                            btnOk.setEnabled(true);
                            // On code 0 the screen returns result 200 to its caller and closes.
                            // Other codes get the usual -1, -3 or 3, and generic handling, and the
                            // button has already been re-enabled.
                            if (bean != null && bean.getCode().equals("0")) {
                                showToast("提现成功!");
                                Intent intent = new Intent();
                                setResult(200, intent);
                                finish();
                            } else if (bean != null && bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                                App.getInstance().removeToken(GZTiXianActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    });
        }
    }
}
