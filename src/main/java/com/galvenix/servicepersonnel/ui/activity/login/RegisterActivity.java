/*
 * Runs the registration screen, in which three fields (mobile, password and verification code)
 * feed one watcher type that enables the register button and shows a clear button for each field.
 * Click handlers check the input and then send either a code request or a registration request
 * through OkHttpUtils, each with a signed parameter map. A sixty-second countdown locks the code
 * button between requests. The timer is created in loadData, driven by both network callbacks and
 * cancelled in onDestroy. Gson parses each server reply into a bean, and its string code picks the
 * outcome: success, a message, token removal or a generic error.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.VerificationCodeBean;
import com.galvenix.servicepersonnel.ui.activity.RedEnvelopeActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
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
 * 注册
 */

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.rl_clear_mobile)
    RelativeLayout rlClearMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_clear_pwd)
    RelativeLayout rlClearPwd;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;
    @BindView(R.id.rl_password_eye)
    RelativeLayout rlPasswordEye;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.rl_clear_code)
    RelativeLayout rlClearCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.rl_close_register)
    RelativeLayout rlCloseRegister;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_register_name)
    TextView tvRegisterName;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    /**
     * True while the password is shown as plain text; the eye button flips it together with the
     * icon and the transformation method.
     */
    private boolean ifEyes = false;//眼
    /**
     * Countdown for the code button, created in loadData; the network callbacks call start, cancel
     * and onFinish on it, so they expect it to be set by then.
     */
    private TimeCount time;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        tvRegisterName.setFocusable(true);
        // Each field gets its own watcher instance, but every instance reads all three fields, so
        // any edit re-evaluates the whole form.
        etMobile.addTextChangedListener(new MyTextWatcher());
        etPassword.addTextChangedListener(new MyTextWatcher());
        etVerificationCode.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void loadData() {
        // 60000 ms in total with 1000 ms ticks gives a one-minute lock that updates about once per
        // second.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks that would otherwise update this activity's views after
        // it is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_verification_code, R.id.tv_register, R.id.rl_clear_mobile, R.id.rl_clear_code
            , R.id.rl_clear_pwd, R.id.rl_password_eye, R.id.rl_close_register, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verification_code:
                // An empty mobile number gets its own message before the format check, so the user
                // is told which of the two problems applies.
                if (StringUtils.isEmpty(etMobile.getText().toString().trim())) {
                    ToastUtil.showLongToast(getResources().getString(R.string.mobile_empty));
                } else {
                    if (!StringUtils.checkMobile(etMobile.getText().toString().trim())) {
                        ToastUtil.showLongToast(getResources().getString(R.string.real_phonenum));
                    } else {
                        verificationCode(etMobile.getText().toString().trim());
                    }
                }
                break;
            case R.id.tv_register:
                // Register has no emptiness check of its own; the button only becomes enabled
                // through MyTextWatcher once all three fields are filled, and the code's content
                // is not checked here.
                if (!StringUtils.checkMobile(etMobile.getText().toString().trim())) {
                    ToastUtil.showLongToast(getResources().getString(R.string.real_phonenum));
                } else {
                    if (!StringUtils.validatePwd(etPassword.getText().toString().trim())) {
                        ToastUtil.showLongToast(getResources().getString(R.string.validate_password));
                    } else {
                        Register();
                    }

                }
                break;
            case R.id.rl_clear_mobile:
                // Clearing a field fires MyTextWatcher, which hides that clear button and disables
                // register again.
                etMobile.setText("");
                break;
            case R.id.rl_clear_code:
                etVerificationCode.setText("");
                break;
            case R.id.rl_clear_pwd:
                etPassword.setText("");
                break;
            case R.id.rl_password_eye:
                if (ifEyes) {
                    ifEyes = false;
                    ivPasswordEye.setImageResource(R.mipmap.close_eyes);
                    // Going back to hidden restores the masking dots; the else branch swaps in
                    // HideReturnsTransformationMethod, which shows the characters.
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ifEyes = true;
                    ivPasswordEye.setImageResource(R.mipmap.eyes);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.rl_close_register:
                RegisterActivity.this.finish();
                break;
            case R.id.tv_user_agreement:
                Intent intent;
                // The agreement page opens in RedEnvelopeActivity, which receives its address
                // through the url extra.
                intent = new Intent(this, RedEnvelopeActivity.class);
                intent.putExtra("url", "https://erp.servicehost.example/jzjy-wechat/html/disclaimer/disclaimer.html");
                startActivity(intent);
                break;
        }
    }


    /**
     * 注册
     */
    private void Register() {
        // Disabled for the whole request so repeated taps cannot send duplicate registrations;
        // both callbacks enable it again.
        tvRegister.setEnabled(false);
        showLoadingDialog(RegisterActivity.this, "注册中...");

        Map<String, String> params = new HashMap<>();
        params.put("mobile", etMobile.getText().toString().trim());
        params.put("verifyCode", etVerificationCode.getText().toString().trim());
        params.put("passWord", etPassword.getText().toString().trim());
        params.put("channelCode", "YOUR_CHANNEL_CODE");
        params.put("key", "YOUR_API_KEY");

        // signAll is called before body is put, so it sees only mobile, verifyCode, passWord,
        // channelCode and key; body has to be the last entry added.
        params.put("body", HttpConnect.signAll(params, RegisterActivity.this));

        OkHttpUtils.post()
                .url("https://erp.servicehost.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        tvRegister.setEnabled(true);
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        tvRegister.setEnabled(true);
                        dissmissDialog();
                        Gson gson = new Gson();
                        // A reply that Gson maps to null, such as an empty body, is reported as a
                        // generic error.
                        BaseBean bean = gson.fromJson(response, BaseBean.class);
                        if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                            return;
                        }

                        // On code 0 the trimmed mobile number is saved under the preference key
                        // mobile and the screen closes.
                        if (bean != null && bean.getCode().equals("0")) {
                            ToastUtil.showShortToast("注册成功！");
                            PreferencesHelper.putString("mobile", etMobile.getText().toString().trim());
                            finish();
                        } else if (bean.getCode().equals("-1")) {
                            // The registered-account dialog appears only when the message equals
                            // the login_registered string resource exactly; any other -1 message
                            // is shown as a toast.
                            if (bean.getMsg().equals(getString(R.string.login_registered))) {
                                dialog_registered(bean.getMsg());
                            } else {
                                ToastUtil.showShortToast(bean.getMsg());
                            }
                            // cancel does not call onFinish by itself, so onFinish is called
                            // directly to restore the code button's text, colour and enabled state
                            // at once; the typed code is cleared so that a new one has to be
                            // requested.
                            time.cancel();
                            etVerificationCode.setText("");
                            time.onFinish();
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes -3 and 3 both lead to token removal through App; no message is
                            // shown and the screen stays open.
                            App.getInstance().removeToken(RegisterActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void verificationCode(String phone) {
        // Disabled while the request is pending; the callbacks enable it again, and on success the
        // countdown's ticks disable it again at once.
        tvVerificationCode.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("mobile", phone);
        // Signed the same way as in Register: body is computed from type and mobile and then added
        // last.
        params.put("body", HttpConnect.signAll(params, RegisterActivity.this));
        OkHttpUtils.post()
                .url("https://erp.servicehost.example/workerAPI/personnelApp/verificationCode")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        tvVerificationCode.setEnabled(true);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        tvVerificationCode.setEnabled(true);

                        Gson gson = new Gson();
                        VerificationCodeBean verificationCodeBean = gson.fromJson(response, VerificationCodeBean.class);
                        if (verificationCodeBean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                            return;
                        }
                        // Only code 0 starts the countdown, so a failed request leaves the button
                        // usable straight away.
                        if (verificationCodeBean.getCode().equals("0")) {
                            time.start();
                        } else if (verificationCodeBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(verificationCodeBean.getMsg());
                        } else if (verificationCodeBean.getCode().equals("-3") ||verificationCodeBean.getCode().equals("3") ) {
                            App.getInstance().removeToken(RegisterActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 已注册提示弹框
     */
    private void dialog_registered(String content) {
        final Dialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_register, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_register = (TextView) view.findViewById(R.id.tv_register);
        tv_register.setText("登录");

        dialog = new AlertDialog.Builder(this).create();
        // show has to come before setContentView on the window, because AlertDialog installs its
        // own layout when it is first shown and would replace the custom view.
        dialog.show();


        dialog.getWindow().setContentView(view);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is stretched to full size over a transparent background, so the inflated
        // layout alone decides what appears across the screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        //允许对话框弹出输入法
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //登录
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog and also finishes this activity, leaving the registration
                // screen.
                dialog.dismiss();
                finish();
            }
        });

    }

    /**
     * 发送验证码倒计时
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick applies the disabled look again, so the button stays locked even after a
            // network callback has enabled it.
            tvVerificationCode.setEnabled(false);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.gray_9));
            // Integer division drops the fraction, e.g. 42999 ms remaining shows 42.
            tvVerificationCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            tvVerificationCode.setBackgroundResource(R.drawable.order_detail_cancel);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Called either when the minute runs out or directly from Register after a -1 reply;
            // in both cases it unlocks the button and restores its active colour and background.
            tvVerificationCode.setText("重新获取");
            tvVerificationCode.setEnabled(true);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.base_color));
            tvVerificationCode.setBackgroundResource(R.drawable.order_punch_card);
        }
    }

    /**
     * Shared by all three input fields; only afterTextChanged does any work, recomputing the
     * button and clear-button state from the trimmed text.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = etMobile.getText().toString().trim();
            String pwd = etPassword.getText().toString().trim();
            String code = etVerificationCode.getText().toString().trim();

            if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(code)) {
                // The trimmed password must be 6 to 12 characters long: 5 keeps register disabled,
                // 6 and 12 enable it, and 13 disables it again. The mobile and code length tests
                // repeat the emptiness check above.
                if (mobile.length() > 0 && pwd.length() > 5 && pwd.length() < 13 && code.length() > 0) {
                    tvRegister.setBackgroundResource(R.drawable.click_login_bg);
                    tvRegister.setEnabled(true);
                } else {
                    tvRegister.setBackgroundResource(R.drawable.click_up_login_bg);
                    tvRegister.setEnabled(false);
                }
            } else {
                // Any empty field takes this branch, so register stays disabled until all three
                // fields hold text.
                tvRegister.setBackgroundResource(R.drawable.click_up_login_bg);
                tvRegister.setEnabled(false);
            }


            // Clear buttons follow the trimmed text, so a field holding only spaces keeps its
            // clear button hidden.
            if (mobile.length() > 0) {
                rlClearMobile.setVisibility(View.VISIBLE);
            } else {
                rlClearMobile.setVisibility(View.GONE);
            }

            if (pwd.length() > 0) {
                rlClearPwd.setVisibility(View.VISIBLE);
            } else {
                rlClearPwd.setVisibility(View.GONE);
            }

            if (code.length() > 0) {
                rlClearCode.setVisibility(View.VISIBLE);
            } else {
                rlClearCode.setVisibility(View.GONE);
            }

        }
    }
}
