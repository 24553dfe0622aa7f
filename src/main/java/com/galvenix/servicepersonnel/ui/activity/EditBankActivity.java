/*
 * Lets a worker edit a saved bank card and send the change to the server. The launching intent
 * chooses the mode. Type 0 passes the card as a serializable "bankinfo" extra and fills the form
 * at once. Type 1 passes a withdrawal record id and loads the card from the myBankcard endpoint.
 * The bank and city pickers report back through onActivityResult with request codes 3 and 130. The
 * OK button validates the fields and posts them to updateBank; on success type 0 returns result
 * code 9, while type 1 resubmits the withdrawal through againWithdraw.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.MyBankListBean;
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

/**
 * 编辑银行卡
 */

public class EditBankActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_city)
    TextView tv_bank_city;
    @BindView(R.id.et_kaihu_bank)
    EditText et_kaihu_bank;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.et_person_name)
    EditText etPersonName;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_chose_bank)
    LinearLayout llChoseBank;

    /**
     * The card being edited, either from the intent or the first card returned by myBankcard. Its
     * id and bankSupportId are sent on update, and choosing a bank overwrites bankSupportId.
     */
    MyBankListBean.MyBank bank ;
    private int type = 0 ;//为0  是银行卡信息页面编辑，为1  是提现记录页面，错误回显编辑
    /**
     * Withdrawal record id, set only in type 1, and sent as "id" to againWithdraw.
     */
    private String recordId ;

    @Override
    protected void initVariables() {
        // Type 0 assumes the intent has extras containing "bankinfo"; a type 0 launch with no
        // extras would fail on getExtras().
        if(getIntent() != null){
            type = getIntent().getIntExtra("type",0) ;
            if(type == 0){
                bank = (MyBankListBean.MyBank) getIntent().getExtras().getSerializable("bankinfo") ;
            }else{
                recordId = getIntent().getStringExtra("recordId") ;
            }

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_bank);
        ButterKnife.bind(this);
        tv_title.setText("编辑银行卡");
        // Reads the type chosen in initVariables. Type 0 fills the form from the passed card; type
        // 1 leaves it empty until myBankcard answers.
        if(type == 0) {
            tvBankName.setText(bank.bankName);
            tv_bank_city.setText(bank.bankCity);
            et_kaihu_bank.setText(bank.bankBranch);
            etBankNum.setText(bank.bankNumber);
            etPersonName.setText(bank.cardName);
            BankCardTextWatcher.bind(etBankNum);
        }else{
            requestMyBankcard();
        }
    }
    /**
     * Queries myBankcard twice: once through getNetData with a JsonHelper, and once through a
     * direct OkHttp post with a signed body. Either success path takes the first card, stores it
     * in bank and fills the form.
     */
    private void requestMyBankcard(){
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        getNetData("https://erp.staffportal.example/workerAPI/bankcard/myBankcard", params, new JsonHelper<MyBankListBean>() {

            @Override
            public void success(MyBankListBean result) {
                dissmissDialog();
                if (result != null) {
                    if (result.data != null && result.data.size() > 0) {
                        bank = result.data.get(0) ;
                        tvBankName.setText(bank.bankName);
                        tv_bank_city.setText(bank.bankCity);
                        et_kaihu_bank.setText(bank.bankBranch);
                        etBankNum.setText(bank.bankNumber);
                        etPersonName.setText(bank.cardName);
                        BankCardTextWatcher.bind(etBankNum);
                    }
                }
            }
        });
        // The signature is built from the params present at this point (only the token) and added
        // under "body".
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post()
                .url("https://erp.staffportal.example/workerAPI/bankcard/myBankcard")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error)) ;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("EditBank",response.toString());
                        Gson gson = new Gson();
                        MyBankListBean result = gson.fromJson(response, MyBankListBean.class);
                        // Response codes: "1" is success, and an empty card list then shows the
                        // server message. "-1" shows the server message. "-3" or "3" makes App
                        // remove the stored token. Anything else, or an unparsable response, shows
                        // a generic error.
                        if(result!=null&&result.getCode().equals("1")){
                            if (result.data != null && result.data.size() > 0) {
                                bank = result.data.get(0) ;
                                tvBankName.setText(bank.bankName);
                                tv_bank_city.setText(bank.bankCity);
                                et_kaihu_bank.setText(bank.bankBranch);
                                etBankNum.setText(bank.bankNumber);
                                etPersonName.setText(bank.cardName);
                                BankCardTextWatcher.bind(etBankNum);
                            }else {
                                showToast(result.getMsg());
                            }
                        }else if(result!=null&&result.getCode().equals("-1")){
                            ToastUtil.showShortToast(result.getMsg()) ;
                        }else if(result!=null&&(result.getCode().equals("-3")||result.getCode().equals("3"))){
                            App.getInstance().removeToken(EditBankActivity.this);
                        }else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error)) ;
                        }
                    }
                });
    }

    @Override
    protected void loadData() {

    }

    /**
     * The bank picker uses request code 3 and the city picker uses 130; onActivityResult matches
     * on these values.
     */
    @OnClick({R.id.ll_chose_bank, R.id.ll_chose_city,R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chose_bank:
                Intent intent1 =new Intent() ;
                intent1.setClass(EditBankActivity.this,BankListActivity.class) ;
                intent1.putExtra("gz","") ;
                startActivityForResult(intent1,3);
                break;
            case R.id.ll_chose_city:
                startActivityForResult(CityPickerActivity.class, 130);
                break;
            case R.id.btn_ok:
                requestEditBankcard() ;
                break;
        }
    }

    /**
     * 编辑银行卡信息
     */
    private void requestEditBankcard(){
        // Each field is checked in screen order; the first empty one shows its own message and
        // stops the submit.
        String bankname = tvBankName.getText().toString().trim() ;
        if(StringUtils.isEmpty(bankname)){
            ToastUtil.showLongToast("银行不能为空") ;
            return ;
        }
        String city = tv_bank_city.getText().toString().trim() ;
        if(StringUtils.isEmpty(city)){
            ToastUtil.showLongToast("开户城市不能为空") ;
            return ;
        }
        String kaihubank = et_kaihu_bank.getText().toString().trim() ;
        if(StringUtils.isEmpty(kaihubank)){
            ToastUtil.showLongToast("开户行不能为空") ;
            return ;
        }

        // This local bank holds the card number and hides the field of the same name. The length
        // is measured after StringUtils.replaceBlank, so a 11-character result is rejected and 12
        // passes.
        String bank = etBankNum.getText().toString().trim() ;
        bank = StringUtils.replaceBlank(bank) ;
        if(StringUtils.isEmpty(bank)){
            ToastUtil.showLongToast("银行卡号不能为空") ;
            return ;
        }else if(bank.length() < 12) {
            ToastUtil.showLongToast("银行卡号格式不正确") ;
            return ;
        }
        String name = etPersonName.getText().toString().trim() ;
        if(StringUtils.isEmpty(name)){
            ToastUtil.showLongToast("持卡人姓名不能为空") ;
            return ;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        // Uses the field bank, so a card must already be loaded. In type 1 that happens only after
        // myBankcard returned at least one card.
        params.put("bankSupportId", this.bank.bankSupportId);
        params.put("id", this.bank.id);
        params.put("cardName", etPersonName.getText().toString().trim());
        // Sends the field's trimmed text, not the replaceBlank value checked above.
        params.put("bankCard", etBankNum.getText().toString().trim());
        params.put("bankBranch", et_kaihu_bank.getText().toString().trim());
        params.put("bankCity", tv_bank_city.getText().toString().trim());
        // The signature is computed from the params put so far, so it is added after all the
        // others.
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post()
                .url("https://erp.staffportal.example/workerAPI/bankcard/updateBank")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the exception text directly.
                        ToastUtil.showLongToast(e.toString()) ;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();

                        BaseBean result = gson.fromJson(response, BaseBean.class);
                        if(result!=null&&result.getCode().equals("1")){
                            // Type 0 hands result code 9 back to the caller and closes. Type 1
                            // also has to resubmit the withdrawal record with the corrected card.
                            if(type == 0) {
                                showToast("编辑成功");
                                Intent intent = new Intent();
                                setResult(9, intent);
                                finish();
                            }else{//提现记录页面编辑银行卡
                                showToast("错误信息已修改，等待财务处理！") ;
                                updateTiXian();
                            }
                        }else if(result!=null&&result.getCode().equals("-1")){
                            ToastUtil.showShortToast(result.getMsg()) ;
                        }else if(result!=null&&(result.getCode().equals("-3")||result.getCode().equals("3"))){
                            App.getInstance().removeToken(EditBankActivity.this);
                        }else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error)) ;
                        }
                    }
                });
    }


    /**
     * Resubmits withdrawal recordId with the current card's id and updateBy "0". The screen closes
     * once a non-null result reaches success.
     */
    private void updateTiXian(){


        Map<String, String> params = new HashMap<>();
        params.put("id", recordId) ;
        params.put("bankId", bank.id) ;

        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("updateBy", "0");
        getNetData("https://erp.staffportal.example/workerAPI/withdraw/againWithdraw", params, new JsonHelper<BaseBean>(){

            @Override
            public void success(BaseBean result) {
                if (result != null) {
                    EditBankActivity.this.finish();
                }
            }
        });
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.rl_left)
    public void onBackClick(View view) {
        // Closes without saving; nothing is returned to the caller.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data, for example after being cancelled, leaves the form
        // unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == 130) {// 选择城市
            String city = data.getExtras().getString("city");
            // An empty city from the picker keeps the current text.
            if (!StringUtils.isEmpty(city)) {
                tv_bank_city.setText(city);
            }
        } else if (requestCode == 3) {//选择银行
            String bankSupportId = data.getExtras().getString("bankSupportId") ;
            String bankName = data.getExtras().getString("bankName") ;
            // Storing the new bankSupportId on the card makes the next update send the chosen
            // bank. With no card loaded, only the displayed name changes.
            if (this.bank != null) {
                this.bank.bankSupportId = bankSupportId;
            }
            tvBankName.setText(bankName);
        }
    }
}
