/*
 * Resets a forgotten password from a mobile number, an SMS verification code and a new password. A
 * text watcher on each of the three fields enables the confirm button only when all are filled and
 * the trimmed password is 6 to 12 characters long. The code button validates the number and posts
 * a signed code request; only a success response starts the 60-second countdown, which keeps that
 * button disabled. Confirm checks the password with validatePwd, then posts a signed reset request
 * that shows a loading dialog, and on success shows a full-screen dialog whose OK closes the
 * screen. In both responses, -1 shows the server message, -3 or 3 calls removeToken, and any other
 * non-zero code shows a generic error.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;
    @BindView(R.id.rl_password_eye)
    RelativeLayout rlPasswordEye;
    @BindView(R.id.tv_affirm)
    TextView tvAffirm;

    /**
     * True while the password is shown as plain text; the eye button flips it and swaps the icon
     * and transformation together.
     */
    private boolean ifEyes = false;
    /**
     * Countdown for the code button, created in loadData; it stays null until then, which is why
     * onDestroy checks it.
     */
    private TimeCount time;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
        // A separate watcher goes on each field, but every watcher re-reads all three, so an edit
        // in any field refreshes the confirm button.
        etMobile.addTextChangedListener(new MyTextWatcher());
        etPassword.addTextChangedListener(new MyTextWatcher());
        etVerificationCode.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Builds the countdown as 60000 ms in total with a tick every 1000 ms, i.e. 60 seconds before
     * the code button is usable again.
     */
    @Override
    protected void loadData() {
        // 验证码倒计时类
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so the timer no longer changes the code button once the
        // activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_left, R.id.tv_verification_code, R.id.rl_password_eye, R.id.tv_affirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_verification_code:
                // The trimmed number must be non-empty and pass checkMobile before any request
                // goes out; each failure shows its own toast and leaves the button as it is.
                if (StringUtils.isEmpty(etMobile.getText().toString().trim())) {
                    ToastUtil.showLongToast(getResources().getString(R.string.mobile_empty));
                } else {
                    if (StringUtils.checkMobile(etMobile.getText().toString().trim())) {
                        verificationCode(etMobile.getText().toString().trim());
                    } else {
                        ToastUtil.showLongToast(getResources().getString(R.string.real_phonenum));
                    }
                }
                break;
            case R.id.rl_password_eye:
                // Masked mode uses PasswordTransformationMethod; plain mode uses
                // HideReturnsTransformationMethod, which shows the typed characters.
                if (ifEyes) {
                    ifEyes = false;
                    ivPasswordEye.setImageResource(R.mipmap.close_eyes);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ifEyes = true;
                    ivPasswordEye.setImageResource(R.mipmap.eyes);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_affirm:
                // The watcher only checks lengths, so validatePwd runs here as the content check
                // before anything is sent.
                if (StringUtils.validatePwd(etPassword.getText().toString().trim())) {
                    retrievePassword();
                } else {
                    ToastUtil.showLongToast(getResources().getString(R.string.validate_password));
                }
                break;
        }
    }

    /**
     * 找回密码
     */
    private void retrievePassword() {
        // Disabled for the length of the request so it cannot be sent twice; both callbacks enable
        // it again and dismiss the loading dialog.
        tvAffirm.setEnabled(false);
        showLoadingDialog(this, "重置中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", etMobile.getText().toString().trim());
        params.put("verifyCode", etVerificationCode.getText().toString().trim());
        params.put("firstPwd", etPassword.getText().toString().trim());
        // The reset request uses type 3; setting the login password uses type 1 at the same
        // dispatcher URL.
        params.put("type", "3");
        params.put("key", "YOUR_APP_KEY");
        // signAll receives the map with the five fields above, so body must be put after them; any
        // field added later is not part of its input.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        tvAffirm.setEnabled(true);
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        tvAffirm.setEnabled(true);
                        dissmissDialog();
                        // The status is read from the parsed BaseBean as a string code, and the
                        // branches below compare it as text.
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean.getCode().equals("0")) {
                            dialog_success("密码设置成功");
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                            // On -1 the code is wrong or expired: the countdown stops, the code
                            // field is cleared, and onFinish is called by hand because cancel does
                            // not call it, so the code button is usable again at once.
                            time.cancel();
                            etVerificationCode.setText("");
                            time.onFinish();
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes -3 and 3 are passed to removeToken together with this
                            // activity.
                            App.getInstance().removeToken(RetrievePasswordActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void verificationCode(final String phone) {
        // Disabled while the request is in flight; both callbacks enable it again, and on success
        // the countdown's first tick disables it again.
        tvVerificationCode.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        // The code request uses type 1 and only the mobile number, signed the same way as the
        // reset request.
        params.put("type", "1");
        params.put("mobile", phone);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/workerAPI/personnelApp/verificationCode")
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
                        VerificationCodeBean verificationCodeBean = new Gson().fromJson(response, VerificationCodeBean.class);
                        if (verificationCodeBean.getCode().equals("0")) {
                            // Only a success response starts the countdown, so a failed request
                            // leaves the button ready for another try.
                            time.start();
                        } else if (verificationCodeBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(verificationCodeBean.getMsg());
                        } else if (verificationCodeBean.getCode().equals("-3") || verificationCodeBean.getCode().equals("3")) {
                            App.getInstance().removeToken(RetrievePasswordActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 成功的dialog
     */
    private void dialog_success(String content) {
        // Inflates the success layout and puts the message into its tv_content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_success, null);
        TextView tv_content = ((TextView) view.findViewById(R.id.tv_content));
        tv_content.setText(content);
        TextView tv_ok = ((TextView) view.findViewById(R.id.tv_ok));
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog sets up
        // its own content when shown and would otherwise cover the custom view.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The window fills the screen both ways, and together with the transparent background the
        // layout draws its own overlay.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog window work with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK both closes the dialog and finishes the activity, so a successful reset
                // leaves this screen.
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 验证码倒计时类
     */
    public class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 时间间隔
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button, greys it out and shows the remaining whole seconds:
            // 42500 ms left gives 42500 / 1000 = 42.
            tvVerificationCode.setEnabled(false);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.gray_9));
            tvVerificationCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            tvVerificationCode.setBackgroundResource(R.drawable.order_detail_cancel);
        }

        @Override
        public void onFinish() {
            // Restores the label, enabled state, colour and background; it runs when the countdown
            // ends and is also called directly after a -1 reset response.
            tvVerificationCode.setText("重新获取");
            tvVerificationCode.setEnabled(true);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.base_color));
            tvVerificationCode.setBackgroundResource(R.drawable.order_punch_card);
        }
    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads all three fields, whichever one changed, so the button state always reflects
            // the whole form.
            String mobile = etMobile.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            String code = etVerificationCode.getText().toString().trim();
            if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(password) || StringUtils.isEmpty(code)) {
                tvAffirm.setBackgroundResource(R.drawable.click_up_login_bg);
                tvAffirm.setEnabled(false);
            } else {
                // The bounds allow 6 to 12 trimmed characters: a 5-character password keeps the
                // button disabled, 12 enables it, and 13 disables it again.
                if (mobile.length() > 0 && password.length() > 5 && password.length() < 13 && code.length() > 0) {
                    tvAffirm.setBackgroundResource(R.drawable.click_login_bg);
                    tvAffirm.setEnabled(true);
                } else {
                    tvAffirm.setBackgroundResource(R.drawable.click_up_login_bg);
                    tvAffirm.setEnabled(false);
                }
            }
        }
    }
}
