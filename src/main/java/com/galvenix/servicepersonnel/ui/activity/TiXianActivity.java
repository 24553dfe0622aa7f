/*
 * Shows a screen for taking money out to the user's first bank card on file, checked against a
 * balance the server reports as withdrawable. loadData sends two independent requests, one for
 * that balance and one for the card list. Each fills its own views, either one can switch the
 * LoadingLayout to content or error, and the retry button repeats both. Submitting checks the
 * amount locally, then posts either a new request or, when the intent's type is 1, a resubmission
 * of the record named by recordId. The OK button stays disabled from the tap until a check fails
 * or the response handler runs.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.galvenix.servicepersonnel.event.YuEEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.CanDrawBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.MyBankListBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TiXianActivity extends BaseActivity {

    @BindView(R.id.ll_add_bank)
    LinearLayout ll_add_bank;
    @BindView(R.id.ll_bank)
    LinearLayout ll_bank;
    @BindView(R.id.tv_edt)
    TextView tvEdt;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNum;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * 1表示重新提交已有的提现记录，否则为正常提现流程
     */
    int type = 0;


    /**
     * Error dialog for the amount checks; its title view dialog_tv_title is rewritten before each
     * show, so one instance serves every message.
     */
    Dialog dialog;
    /**
     * Success dialog shared by both submit paths; its button posts YuEEvent and closes the screen.
     */
    Dialog dialog2;
    TextView dialog_tv_title2;

    TextView dialog_tv_title;
    /**
     * Withdrawable balance as the server's string, shown unchanged in tvMoney. It stays null until
     * requestCanTiXian succeeds with data, and onBtnOkClicked will not submit while it is empty.
     */
    private String withdrawDeposit;
    /**
     * Read only by requestTiXianAgain, which sends it as the id of the record to resubmit.
     */
    String recordId;
    /**
     * Amount to prefill from the intent. In type 1 the field cannot take focus, so this prefilled
     * value is what gets checked.
     */
    String money;

    /**
     * First card of the most recent card list, null until one loads. Its id goes into both submit
     * requests, and the object is handed to the edit screen.
     */
    MyBankListBean.MyBank bank;

    @Override
    protected void initVariables() {
        // Without these extras, type stays 0 and recordId and money stay null, which selects the
        // normal flow with an empty amount.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            recordId = getIntent().getStringExtra("recordId");
            money = getIntent().getStringExtra("money");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);
        tv_title.setText("立即提现");
        // Shown before loadData runs; whichever request first gets a success code switches the
        // layout to content.
        loading.showLoading();
        // Retry repeats both requests because either one can put the layout into the error state.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                requestCanTiXian();
                requestMyBankcard();
            }
        });
        // Type 1 locks the amount so a resubmission uses the prefilled value; otherwise the field
        // takes focus at once for typing.
        if (type == 1) {
            etMoney.setFocusable(false);
            etMoney.setFocusableInTouchMode(false);
        } else {
            etMoney.setFocusable(true);
            etMoney.setFocusableInTouchMode(true);
            etMoney.requestFocus();
        }

        if (!StringUtils.isEmpty(money)){
            etMoney.setText(money);
        }
        // Both dialogs are built once and reused; their title views are looked up here so later
        // code only changes the text.
        dialog = CutormDialog.showTiXianDialog(this);
        dialog2 = CutormDialog.showTiXianDialogOk(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every successful submission ends here, from either requestTiXian or
                // requestTiXianAgain.
                EventBus.getDefault().post(new YuEEvent());
                finish();
            }
        });
        dialog_tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        dialog_tv_title2 = (TextView) dialog2.findViewById(R.id.tv_title);

    }

    @Override
    protected void loadData() {
        requestCanTiXian();
        requestMyBankcard();
    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Posts the stored token plus a signature from HttpConnect.signAll, computed while the map
     * holds only the token. On success it shows the first card, or the add-card row when the list
     * is empty.
     */
    private void requestMyBankcard() {
        // Offline, no request is sent and the error layout appears, so its retry button is the way
        // back.
        if (!NetworkUtils.isAvailable(this)) {
            loading.showError();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", PreferencesHelper.getString("token", ""));
            params.put("body", HttpConnect.signAll(params, TiXianActivity.this));

            OkHttpUtils.post()
                    .url("https://api.example/workerAPI/bankcard/myBankcard")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                            loading.showError();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            MyBankListBean bean = new Gson().fromJson(response, MyBankListBean.class);
                            // This endpoint signals success with "1", while the other requests
                            // here use "0".
                            if (bean != null && bean.getCode().equals("1")) {
                                loading.showContent();
                                if (bean.data != null && bean.data.size() > 0) {
                                    // Only the first card in the list is displayed and used when
                                    // submitting.
                                    bank = bean.data.get(0);
                                    ll_bank.setVisibility(View.VISIBLE);
                                    ll_add_bank.setVisibility(View.GONE);
                                    tvBankName.setText(bank.bankName);
                                    // Keeps the first and last four digits, e.g. 6222020200112233
                                    // is shown as 6222 **** **** 2233.
                                    String cardTop = bank.bankNumber.substring(0, 4);
                                    String cardEnd = bank.bankNumber.substring(bank.bankNumber.length() - 4, bank.bankNumber.length());
                                    tvBankNum.setText(cardTop + " **** **** " + cardEnd);
                                } else {
                                    ll_bank.setVisibility(View.GONE);
                                    ll_add_bank.setVisibility(View.VISIBLE);
                                }
                            } else if (bean == null) {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                // Codes "-3" and "3" clear the stored token through
                                // App.removeToken.
                                App.getInstance().removeToken(TiXianActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the withdrawable balance with the same signed token parameters. A success code of
     * "0" stores and displays it; any other outcome leaves withdrawDeposit at its previous value.
     */
    private void requestCanTiXian() {
        if (!NetworkUtils.isAvailable(this)) {
            loading.showError();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", PreferencesHelper.getString("token", ""));
            params.put("body", HttpConnect.signAll(params, TiXianActivity.this));

            OkHttpUtils.post()
                    .url("https://api.example/workerAPI/userApp/canWithdrawMoney")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                            loading.showError();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            CanDrawBean bean = new Gson().fromJson(response, CanDrawBean.class);
                            if (bean != null && bean.getCode().equals("0")) {
                                loading.showContent();
                                // A success with no data leaves withdrawDeposit unset, which makes
                                // a later submit show the network-error toast.
                                if (bean.data != null) {

                                    withdrawDeposit = bean.data.withdrawDeposit;
                                    tvMoney.setText(withdrawDeposit);
                                }
                            } else if (bean == null) {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(TiXianActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.ll_add_bank)
    public void onLlAddBankClicked() {
        // Request code 4; the result comes back through onActivityResult and reloads the cards.
        startActivityForResult(AddBankActivity.class, 4);
    }

    @OnClick(R.id.tv_edt)
    public void onTvEdtClicked() {
        Bundle bundle = new Bundle();
        // bank is passed as it stands under "bankinfo", null if no card has loaded yet; request
        // code 5 returns through onActivityResult.
        bundle.putSerializable("bankinfo", bank);
        startActivityForResult(EditBankActivity.class, bundle, 5);
    }

    /**
     * Any result that carries data reloads the cards, and in the normal flow also clears the
     * amount, whatever the request or result code. Adding (4) or editing (5) a card can change
     * which card comes first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (type != 1) {
                // Type 1 keeps the prefilled amount because the field cannot be edited there.
                etMoney.setText("");
            }
            requestMyBankcard();
        }
    }

    /**
     * Disables the button first so repeated taps cannot send twice. Checks run in order:
     * non-empty, numeric, at least 50, balance known, not above the balance. For example, with a
     * balance of "120.00", 60 goes on to submit, 130 gets the over-balance dialog, and 30 fails
     * the minimum before the balance is looked at.
     */
    @OnClick(R.id.btn_ok)
    public void onBtnOkClicked() {
        // Each branch that ends here without a request re-enables the button; the request paths
        // re-enable it on a missing card or in their callbacks.
        btnOk.setClickable(false);
        btnOk.setEnabled(false);
        if (!StringUtils.isEmpty(etMoney.getText().toString().trim())) {
            double input;
            try {
                input = Double.parseDouble(etMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                showToast("请输入提现金额");
                btnOk.setClickable(true);
                btnOk.setEnabled(true);
                return;
            }
            // The minimum is checked before the balance, so a small amount gets this message even
            // while the balance is still unknown.
            if (input < 50) {
                dialog_tv_title.setText("最少提现50元，请重新输入");
                dialog.show();
                btnOk.setClickable(true);
                btnOk.setEnabled(true);
            } else {
                // An empty balance means requestCanTiXian has not succeeded yet, so the amount
                // cannot be compared and a network error is shown.
                if (!StringUtils.isEmpty(withdrawDeposit)) {

                    // Compared as doubles, so "120" and "120.00" count as equal.
                    if (Double.parseDouble(etMoney.getText().toString().trim()) > Double.parseDouble(withdrawDeposit)) {
                        dialog_tv_title.setText("输入金额大于可提现金额，请重新输入");
                        dialog.show();
                        btnOk.setClickable(true);
                        btnOk.setEnabled(true);
                    } else {
                        // Type 1 resubmits the existing record; any other value creates a new
                        // request.
                        if (type == 1) {
                            requestTiXianAgain();
                        } else {
                            requestTiXian();
                        }
                    }
                } else {
                    showToast(R.string.network_error);
                    btnOk.setClickable(true);
                    btnOk.setEnabled(true);
                }
            }
        } else {
            showToast("请输入提现金额");
            btnOk.setClickable(true);
            btnOk.setEnabled(true);
        }

    }

    /**
     * Needs a loaded card with an id. Sends the token, the trimmed amount text as typed and
     * bankId, then the signature over those three. Code "0" opens the success dialog, "-1" and
     * "14" show the server message, and "-3" or "3" clear the token. The button is re-enabled
     * after every response, including success, and after a network error.
     */
    private void requestTiXian() {
        if (bank == null || StringUtils.isEmpty(bank.id)) {
            showToast("请添加银行卡");
            btnOk.setClickable(true);
            btnOk.setEnabled(true);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", PreferencesHelper.getString("token", ""));
            params.put("money", etMoney.getText().toString().trim());
            params.put("bankId", bank.id);
            params.put("body", HttpConnect.signAll(params, TiXianActivity.this));

            OkHttpUtils.post()
                    .url("https://api.example/workerAPI/withdraw/withdrawMoney")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            btnOk.setClickable(true);
                            btnOk.setEnabled(true);
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                            if (bean != null && bean.getCode().equals("0")) {
                                dialog_tv_title2.setText("提现成功，我们会尽快处理");
                                dialog2.show();
                            } else if (bean == null) {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(TiXianActivity.this);
                            } else if (bean.getCode().equals("14")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                            btnOk.setClickable(true);
                            btnOk.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Resubmits the record in recordId against the current card through BaseActivity.getNetData.
     * The amount is not sent, since onBtnOkClicked only checks it against the balance, and this
     * map gets no body signature of its own. Only code "0" is handled here, by opening the success
     * dialog; the button is re-enabled in every case the success callback sees.
     */
    private void requestTiXianAgain() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        // id is put before the card check, but the map is sent only when a card with an id exists.
        params.put("id", recordId);
        if (bank == null || StringUtils.isEmpty(bank.id)) {
            showToast("请添加银行卡");
            btnOk.setClickable(true);
            btnOk.setEnabled(true);
        } else {
            params.put("bankId", bank.id);

            getNetData("https://api.example/workerAPI/withdraw/againWithdraw", params, new JsonHelper<BaseBean>() {
                @Override
                public void success(BaseBean bean) {
                    if (bean != null && bean.getCode().equals("0")) {
                        dialog_tv_title2.setText("提现成功，我们会尽快处理");
                        dialog2.show();
                    }
                    btnOk.setClickable(true);
                    btnOk.setEnabled(true);
                }
            });
        }
    }
}
