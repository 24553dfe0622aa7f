/*
 * Adds a bank card in two steps that share state through fields. First, requestGetCode checks the
 * bank, card number and phone and posts the card details. On code "0" it stores tradeNo, record,
 * cid and userId from the reply, locks the detail fields, starts a 60-second countdown on the code
 * button and enables save. Second, requestAddBankcard sends those stored values with the entered
 * verification code; on success it posts a DelBankCardEvent and finishes. The bank and city come
 * back from picker screens through onActivityResult, keyed by request codes 3 and 130.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.galvenix.servicepersonnel.event.DelBankCardEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.AddbankCardBean;
import com.galvenix.servicepersonnel.ui.activity.BankListActivity;
import com.galvenix.servicepersonnel.ui.activity.CityPickerActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardActivity extends BaseActivity {


    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_chose_bank)
    LinearLayout llChoseBank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_person_name)
    EditText etPersonName;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.bt_code)
    Button bt_code;
    @BindView(R.id.ll_chose_city)
    LinearLayout ll_chose_city;
    @BindView(R.id.et_kaihu_bank)
    EditText et_kaihu_bank;
    @BindView(R.id.tv_bank_city)
    TextView tv_bank_city;

    @BindView(R.id.et_person_phone)
    EditText et_person_phone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;

    /**
     * Created in loadData, started after a successful code request, and cancelled on a "-1"
     * confirmation reply or in onDestroy.
     */
    private TimeCount time;
    /**
     * Set from the bank picker's result and sent as gateId; it stays null until a bank is picked.
     */
    private String bankSupportId;
    /**
     * Filled only by a successful code request and sent back by requestAddBankcard; btnOk stays
     * disabled until then.
     */
    private String tradeNo,record,cid,userId;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        tv_title.setText("添加银行卡");
    }

    @Override
    protected void loadData() {
        // A 60-second countdown that ticks once a second.
        time = new TimeCount(60000, 1000);
        // Save stays disabled until a code request succeeds.
        btnOk.setEnabled(false);

    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.ll_chose_bank, R.id.ll_chose_city, R.id.btn_ok,R.id.bt_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chose_bank://选择银行
                Intent intent = new Intent();
                intent.setClass(AddBankCardActivity.this, BankListActivity.class);
                intent.putExtra("gz", "gz");
                // Request code 3 routes the result to the bank branch of onActivityResult.
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_chose_city://选择开户城市
                // Request code 130 routes the result to the city branch of onActivityResult.
                startActivityForResult(CityPickerActivity.class, 130);
                break;
            case R.id.btn_ok://保存按钮
            	MobclickAgent.onEvent(this, "add_card_btn");
                requestAddBankcard();
                break;
            case R.id.bt_code://发送验证码
                requestGetCode();
                break;

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns without data leaves the screen unchanged; an empty city name is
        // ignored as well.
        if (data != null) {
            if (requestCode == 130) {//城市选择
                String city = data.getExtras().getString("city");
                if(!StringUtils.isEmpty(city)){
                    tv_bank_city.setText(city);
                }
            }else if (requestCode==3){//银行卡选择
                // This local variable shadows the field and is copied into it on the next line but
                // one.
                String bankSupportId = data.getExtras().getString("bankSupportId");
                String bankName=data.getExtras().getString("bankName");
                this.bankSupportId=bankSupportId;
                tvBankName.setText(bankName);
            }

        }

    }

    /**
     * 获取验证码
     */
    private void requestGetCode() {
        // Only the first failing check shows its toast, and none of the failing paths send a
        // request.
        if (StringUtils.isEmpty(tvBankName.getText().toString().trim())) {
            ToastUtil.showLongToast("银行不能为空");
        } else if (StringUtils.isEmpty(etBankNum.getText().toString().trim())) {
            ToastUtil.showLongToast("银行卡号不能为空");
        } else {
            // Blanks are removed only for the length check; the request sends the trimmed text
            // with any inner spaces. For example, "6222 0000 1111" counts as 12 digits and passes.
            String cardNum = StringUtils.replaceBlank(etBankNum.getText().toString().trim());//去掉空格
            if (cardNum.length()<12) {
                ToastUtil.showLongToast("银行卡号格式不正确");
                return;
            }else if (StringUtils.isEmpty(et_person_phone.getText().toString().trim())) {
                ToastUtil.showLongToast(this.getResources().getString(R.string.mobile_empty));
                return;
            }else if (!StringUtils.checkMobile(et_person_phone.getText().toString().trim())) {
                ToastUtil.showLongToast(this.getResources().getString(R.string.real_phonenum));
                return;
			}
            // The loading dialog is closed in both callbacks.
            showLoadingDialog(this, "获取中....");
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", PreferencesHelper.getString("token", ""));
            params.put("bankName", tvBankName.getText().toString().trim());
            params.put("bankBranch", et_kaihu_bank.getText().toString().trim());
            params.put("bankCity", tv_bank_city.getText().toString().trim());
            params.put("bankCard", etBankNum.getText().toString().trim());
            params.put("reservedPhone", et_person_phone.getText().toString().trim());
            params.put("gateId", bankSupportId);
            params.put("body", HttpConnect.signAll(params,this));
            // The connection timeout is 100000 ms, that is 100 seconds.
            OkHttpUtils.post().url("https://api.example/workerAPI/wages/addBankCard").params(params).build().connTimeOut(100000L).execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissDialog();
                    ToastUtil.showShortToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissDialog();
                    AddbankCardBean bankCardBean = new Gson().fromJson(response, AddbankCardBean.class);
                    // Gson yields null for an empty response body, and in that case nothing is
                    // shown.
                    if (bankCardBean==null) {
						return;
					}
                    if (bankCardBean.getCode().equals("0")) {
                        tradeNo = bankCardBean.getData().getTradeNo();
                        record = bankCardBean.getData().getRecord();
                        cid = bankCardBean.getData().getId();
                        userId = bankCardBean.getData().getUserId();
                        // The detail fields are locked so the card details cannot change between
                        // the code request and the confirmation that follows.
                        llChoseBank.setEnabled(false);
                        ll_chose_city.setEnabled(false);
                        et_kaihu_bank.setEnabled(false);
                        etBankNum.setEnabled(false);
                        etPersonName.setEnabled(false);
                        et_person_phone.setEnabled(false);
                        bt_code.setEnabled(false);
                        // While the countdown runs, each onTick disables the code button again.
                        time.start();
                        btnOk.setEnabled(true);
                        btnOk.setBackgroundResource(R.drawable.bg_tixian);
                    }else if (bankCardBean.getCode().equals("-1")){
						ToastUtil.showShortToast(bankCardBean.getMsg());
					} else if (bankCardBean.getCode().equals("-3") || bankCardBean.getCode().equals("3")) {
                        App.getInstance().removeToken(AddBankCardActivity.this);
					}else {
                        ToastUtil.showShortToast(AddBankCardActivity.this.getString(R.string.request_other_error));
                    }
                }
            });
        }

    }

    /**
     * 保存银行卡
     */
    private void requestAddBankcard() {
        // The code button is disabled while the confirmation is pending. Both callbacks enable it
        // again, but a running countdown disables it on its next tick.
        bt_code.setEnabled(false);
        showLoadingDialog(this, "提交中....");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("tradeNo", tradeNo);
        params.put("code", et_verification_code.getText().toString().trim());
        params.put("record", record);
        params.put("bankCard", etBankNum.getText().toString().trim());
        params.put("reservedPhone", et_person_phone.getText().toString().trim());
        params.put("userId", userId);
        params.put("id", cid);
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post().url("https://api.example/workerAPI/wages/confirmAddBankCard").params(params).build().connTimeOut(100000L).execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                bt_code.setEnabled(true);
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                bt_code.setEnabled(true);
                AddbankCardBean bankCardBean = new Gson().fromJson(response, AddbankCardBean.class);
                if (bankCardBean==null) {
					ToastUtil.showShortToast(AddBankCardActivity.this.getString(R.string.request_other_error));
					return;
				}
                if (bankCardBean.getCode().equals("0")) {//成功
                    EventBus.getDefault().post(new DelBankCardEvent());
                    finish();
                }else if (bankCardBean.getCode().equals("-1")) {
                	// Only the exact wrong-code message keeps the fields locked, so the user can
                	// enter a new code for the same details; any other "-1" message unlocks them
                	// for editing.
                	if (!bankCardBean.getMsg().equals("验证码错误")) {
						llChoseBank.setEnabled(true);
						ll_chose_city.setEnabled(true);
						et_kaihu_bank.setEnabled(true);
						etBankNum.setEnabled(true);
						etPersonName.setEnabled(true);
						et_person_phone.setEnabled(true);
					}
                	// Resetting the label and cancelling the timer lets a new code be requested at
                	// once instead of waiting out the countdown.
                	bt_code.setText("获取验证码");
                	bt_code.setEnabled(true);
                	time.cancel();
                    bt_code.setTextColor(AddBankCardActivity.this.getResources().getColor(R.color.base_color));
					ToastUtil.showShortToast(bankCardBean.getMsg());
				}else if (bankCardBean.getCode().equals("-3") || bankCardBean.getCode().equals("3")) {
                    App.getInstance().removeToken(AddBankCardActivity.this);
				}else {
					ToastUtil.showShortToast(AddBankCardActivity.this.getString(R.string.request_other_error));
				}
            }

        });

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 验证码倒计时
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Takes the total and the tick interval in milliseconds; loadData passes 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_code.setEnabled(false);
            bt_code.setTextColor(AddBankCardActivity.this.getResources().getColor(R.color.gray_middle));
            // Integer division floors the seconds: 42500 ms remaining shows as "42 秒".
            bt_code.setText(millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            // Restores the button's label, state and colour once the countdown ends without being
            // cancelled.
            bt_code.setText("获取验证码");
            bt_code.setEnabled(true);
            bt_code.setTextColor(AddBankCardActivity.this.getResources().getColor(R.color.base_color));
        }
    }
}
