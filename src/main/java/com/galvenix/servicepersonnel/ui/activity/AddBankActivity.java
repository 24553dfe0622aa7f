/*
 * Collects bank card details for the signed-in worker and posts them to the addBank endpoint. The
 * bank and the city are picked in BankListActivity and CityPickerActivity. Those screens return
 * through onActivityResult with request codes 3 and 130, and the bank's id is kept in
 * bankSupportId for the request. Tapping the confirm button runs requestAddBankcard, which checks
 * the fields in order and signs the params. On code "1" it returns result code 9 to the caller and
 * closes.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.BankCardTextWatcher;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddBankActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.ll_chose_bank)
    LinearLayout llChoseBank;
    @BindView(R.id.et_person_name)
    EditText etPersonName;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.tv_bank_city)
    TextView tv_bank_city;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_kaihu_bank)
    EditText et_kaihu_bank;

    /**
     * Id of the chosen bank, set only from the extras of a request-code-3 result; it stays null
     * until a bank has been picked and is put into the params as it is.
     */
    private String bankSupportId;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_add_bank);
        ButterKnife.bind(this);
        tv_title.setText("添加银行卡");
        // Attached once, right after binding, so etBankNum is already non-null when the watcher is
        // given it.
        BankCardTextWatcher.bind(etBankNum);
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View view){
        finish();
    }
    @OnClick({R.id.ll_chose_bank, R.id.btn_ok,R.id.ll_chose_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chose_bank:
                Intent intent = new Intent();
                intent.setClass(AddBankActivity.this, BankListActivity.class);
                intent.putExtra("gz", "");
                // Request code 3 must match the branch in onActivityResult that reads
                // bankSupportId and bankName from the returned extras.
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_chose_city:
                // Request code 130 pairs with the city branch in onActivityResult.
                startActivityForResult(CityPickerActivity.class,130);
                break;
            case R.id.btn_ok:
                requestAddBankcard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that carries an Intent is applied. A result
        // with no Intent leaves the shown bank and city as they were.
        if (data != null) {
            if(requestCode == 130){
                String city = data.getExtras().getString("city");
                // An empty city extra keeps whatever city text was already on screen.
                if(!StringUtils.isEmpty(city)){
                    tv_bank_city.setText(city);
                }
            }else if (requestCode == 3) {
                String bankSupportId = data.getExtras().getString("bankSupportId");
                String bankName = data.getExtras().getString("bankName");
                // The id is stored for the request and the name is only shown; requestAddBankcard
                // checks the shown name, not the stored id.
                this.bankSupportId = bankSupportId;
                tvBankName.setText(bankName);
            }
        }
    }

    private void requestAddBankcard() {
        // Checks run in this order: bank, city, branch, card number, card length, holder name. The
        // first failure shows a long toast and returns, so each tap gives at most one message.
        if(StringUtils.isEmpty(tvBankName.getText().toString().trim())){
            ToastUtil.showLongToast("银行不能为空");
            return;
        }
        if(StringUtils.isEmpty(tv_bank_city.getText().toString().trim())){
            ToastUtil.showLongToast("开户城市不能为空");
            return;
        }
        if(StringUtils.isEmpty(et_kaihu_bank.getText().toString().trim())){
            ToastUtil.showLongToast("开户行不能为空");
            return;
        }
        if (StringUtils.isEmpty(etBankNum.getText().toString().trim())) {
            ToastUtil.showLongToast("银行卡号不能为空");
            return;
        }
        // Length is measured after StringUtils.replaceBlank, so blanks in the typed number don't
        // count toward the 12-character minimum; for example, 11 characters left after stripping
        // is rejected.
        String cardNum = StringUtils.replaceBlank(etBankNum.getText().toString().trim());
        if (cardNum.length() < 12) {
            ToastUtil.showLongToast("银行卡号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(etPersonName.getText().toString().trim())) {
            ToastUtil.showLongToast("持卡人姓名不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("bankSupportId", bankSupportId);
        params.put("cardName", etPersonName.getText().toString().trim());
        params.put("bankCard", etBankNum.getText().toString().trim());
        params.put("bankBranch", et_kaihu_bank.getText().toString().trim());
        params.put("bankCity", tv_bank_city.getText().toString().trim());
        // body is the result of HttpConnect.signAll over the entries put so far (token, bank id,
        // holder name, card, branch, city); any entry put after this line would be left out of it.
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post().url("https://api.example/workerAPI/bankcard/addBank")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure shows the exception's text as it is.
                        ToastUtil.showLongToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // Server code "1" means success here. "-1" shows the server's message,
                        // "-3" or "3" hands the activity to App.removeToken, and a null parse
                        // result or any other code gets the generic error string.
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("1")) {
                            showToast("添加成功");
                            Intent intent = new Intent();
                            // Result code 9 with an empty Intent tells the screen that started
                            // this one for a result that a card was added.
                            setResult(9, intent);
                            finish();
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(AddBankActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }
}
