/*
 * Runs a two-stage phone number change. First the account's stored number is verified with an SMS
 * code or the password; then a new number is bound with its own SMS code. The state strings
 * verifyType and bindingMobileType decide which inputs are shown, which request the next-step
 * button sends and how MyTextWatcher enables that button. verifyCode moves the screen from the
 * first stage to the second and keeps the verified number in oldMobile, which bindingMobile later
 * sends. A shared TimeCount throttles code requests and is reset whenever a submitted code is
 * rejected.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UpdateMobileActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_password_authentification)
    LinearLayout llPasswordAuthentification;
    @BindView(R.id.tv_password_authentification)
    TextView tvPasswordAuthentification;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;
    @BindView(R.id.rl_password_eye)
    RelativeLayout rlPasswordEye;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_title_mobile)
    TextView tvTitleMobile;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.rl_verification_code)
    RelativeLayout rlVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    /**
     * Countdown shared by the code request, both submit handlers and onDestroy. It is created in
     * loadData, so it is null until then, which is why onDestroy checks it.
     */
    private TimeCount time;
    /**
     * True while the password is shown as plain text; each click on the eye icon flips it.
     */
    private boolean ifEyes = false;
    /**
     * "1" verifies with an SMS code and "2" with the password, and it is sent as the verifyType
     * parameter. It is not reset when the second stage begins, so the watcher must handle "2" in
     * both stages.
     */
    private String verifyType = "1";
    /**
     * "1" while the stored number is being verified, "2" once the server accepted it and the new
     * number is being bound. Only verifyCode's success branch moves it to "2".
     */
    private String bindingMobileType = "1";
    /**
     * Empty until verifyCode succeeds; it then holds the verified number so bindingMobile can send
     * it alongside the new one.
     */
    private String oldMobile = "";

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, since it fills the @BindView fields from
        // the inflated layout and every later line uses them.
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);
        // The first stage checks the number saved in preferences under "mobile", so the field
        // starts filled and is made non-focusable to block edits. verifyCode makes it focusable
        // again for the new number.
        etMobile.setText(PreferencesHelper.getString("mobile", ""));
        etMobile.setFocusable(false);
        etMobile.setFocusableInTouchMode(false);
        // Each field gets its own watcher, but all of them recompute the same button state from
        // all three fields, so typing in any input updates it.
        etMobile.addTextChangedListener(new MyTextWatcher());
        etPassword.addTextChangedListener(new MyTextWatcher());
        etVerificationCode.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void loadData() {
        tvTitle.setText("更换手机号");
        // 60 000 ms with a tick every 1 000 ms gives a one-minute wait before another code can be
        // requested.
        time = new TimeCount(1000 * 60, 1000);
    }

    /**
     * One ButterKnife handler serves five views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.rl_left, R.id.tv_next_step, R.id.tv_verification_code, R.id.rl_password_eye, R.id.ll_password_authentification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_next_step://下一步
                // Only the number's format is checked here; which request follows depends on the
                // current stage.
                if (!StringUtils.checkMobile(etMobile.getText().toString().trim())) {
                    ToastUtil.showLongToast(getResources().getString(R.string.real_phonenum));//请输入正确的手机号
                } else {
                    if (bindingMobileType.equals("1")) {//验证原手机号
                        verifyCode();
                    } else if (bindingMobileType.equals("2")) {//更换新手机号
                        bindingMobile();
                    }
                }
                break;
            case R.id.tv_verification_code://验证码
                // The empty case is checked before the format so the user gets the specific
                // empty-number message instead of the generic format one.
                if (StringUtils.isEmpty(etMobile.getText().toString().trim())) {//手机号不能为空
                    ToastUtil.showLongToast(getResources().getString(R.string.mobile_empty));
                } else if (!StringUtils.checkMobile(etMobile.getText().toString().trim())) {//请输入正确的手机号
                    ToastUtil.showLongToast(getResources().getString(R.string.real_phonenum));
                } else {//获取验证码
                    verificationCode(etMobile.getText().toString().trim());
                }
                break;
            case R.id.rl_password_eye://显示密码
                // Switches between the masked and plain-text transformations and swaps the icon to
                // match; ifEyes records which one is active.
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
            case R.id.ll_password_authentification://密码验证
                // Swaps the verification method and shows only the matching input row, while the
                // label offers the other method.
                if (verifyType.equals("1")) {//验证码
                    verifyType = "2";
                    tvPasswordAuthentification.setText("使用验证码验证");
                    rlVerificationCode.setVisibility(View.GONE);
                    rlPassword.setVisibility(View.VISIBLE);
                } else if (verifyType.equals("2")) {//密码
                    verifyType = "1";
                    tvPasswordAuthentification.setText("接收不到验证码？尝试使用密码验证");
                    rlVerificationCode.setVisibility(View.VISIBLE);
                    rlPassword.setVisibility(View.GONE);
                }
                // Switching method changes no text, so no watcher fires on its own. Calling
                // afterTextChanged directly recomputes the button, and passing null works because
                // that method reads the fields and never its argument.
                new MyTextWatcher().afterTextChanged(null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating views after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 绑定手机号
     */
    private void bindingMobile() {

        // The button stays disabled until either callback runs, so a second request cannot be sent
        // while one is pending. Both callbacks re-enable it and close the loading dialog.
        tvNextStep.setEnabled(false);
        showLoadingDialog(this, "绑定中...");
        String url = "https://backend.example/apidisp/toWorker/dispatcher?";

        Map<String, String> params = new HashMap<String, String>();
        // oldMobile was set by verifyCode's success branch; updateMobileType is always "1" here,
        // and the code comes from the same field used in stage one.
        params.put("oldMobile", oldMobile);
        params.put("mobile", etMobile.getText().toString().trim());
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("updateMobileType", "1");
        params.put("verifyCode", etVerificationCode.getText().toString().trim());
        params.put("key", "970293517319192");
        //获取sign
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()//
                .url(url)//
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        tvNextStep.setEnabled(true);
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        tvNextStep.setEnabled(true);
                        dissmissDialog();
                        // If parsing yields null, nothing happens beyond the re-enabling above.
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean != null) {
                            if (bean.getCode().equals("0")) {

                                // On "0" App.removeToken() is called with no argument, then the
                                // success dialog is shown; its OK button is what ends this screen.
                                App.getInstance().removeToken();

                                //更换手机号成功
                                dialog_success("更换成功");
                            } else if (bean.getCode().equals("-1")) {
                                //判断是不是注册过
                                if (bean.getMsg().contains("该手机号已经被注册")
                                        || bean.getMsg().contains("该手机号已绑定为服务人员账号")) {
                                    // Messages saying the number is already registered or already
                                    // bound to a service-personnel account get a dialog; any other
                                    // "-1" message gets a short toast.
                                    dialog_registered(bean.getMsg());
                                } else {
                                    ToastUtil.showShortToast(bean.getMsg());
                                }
                                // Every "-1" result also clears the entered code. It then calls
                                // onFinish directly after cancel, so the countdown stops and the
                                // code button at once shows its resend label, enabled.
                                time.cancel();
                                etVerificationCode.setText("");
                                time.onFinish();
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                // Codes "-3" and "3" pass this activity to removeToken; nothing
                                // else on the screen changes.
                                App.getInstance().removeToken(UpdateMobileActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    }
                });
    }

    /**
     * 原手机号验证
     */
    private void verifyCode() {
        // The password is checked locally only in password mode; code mode sends whatever code was
        // typed.
        if (verifyType.equals("2") && !StringUtils.validatePwd(etPassword.getText().toString().trim())) {
            ToastUtil.showLongToast(getResources().getString(R.string.validate_password));
        } else {
            tvNextStep.setEnabled(false);
            showLoadingDialog(this, "验证中...");
            String url = "https://backend.example/apidisp/toWorker/dispatcher?";

            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", etMobile.getText().toString().trim());
            // Exactly one of verifyCode or password is sent, matching verifyType, which is sent
            // too.
            if (verifyType.equals("1")) {
                params.put("verifyCode", etVerificationCode.getText().toString().trim());
            } else if (verifyType.equals("2")) {
                params.put("password", etPassword.getText().toString().trim());
            }
            params.put("verifyType", verifyType);//验证方式：1、验证码 2、密码
            params.put("token", PreferencesHelper.getString("token", ""));
            params.put("key", "245696229680888");
            //获取sign
            params.put("body", HttpConnect.signAll(params, this));

            OkHttpUtils
                    .post()//
                    .url(url)//
                    .params(params)
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                            tvNextStep.setEnabled(true);
                            dissmissDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            tvNextStep.setEnabled(true);
                            dissmissDialog();
                            BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                            if (bean != null) {
                                if (bean.getCode().equals("0")) {
                                    // On success the verified number is kept and the screen is
                                    // rebuilt for the new number. The field is cleared, made
                                    // editable and focused, and the password row is hidden while
                                    // the code row is shown. The timer is stopped and the code
                                    // button gets back its first label, since the new number needs
                                    // its own code.
                                    oldMobile = etMobile.getText().toString().trim();
                                    tvTitleMobile.setText("绑定新手机号");
                                    etMobile.setText("");
                                    etMobile.setHint(getResources().getString(R.string.new_mobile));//新手机号
                                    etMobile.setFocusableInTouchMode(true);
                                    etMobile.setFocusable(true);
                                    etMobile.requestFocus();
                                    etPassword.setText("");
                                    rlPassword.setVisibility(View.GONE);
                                    rlVerificationCode.setVisibility(View.VISIBLE);
                                    time.cancel();
                                    etVerificationCode.setText("");
                                    tvVerificationCode.setText("获取验证码");
                                    tvVerificationCode.setEnabled(true);
                                    tvVerificationCode.setTextColor(getResources().getColor(R.color.base_color));
                                    tvVerificationCode.setBackgroundResource(R.drawable.order_punch_card);
                                    tvNextStep.setText("确认");//确认
                                    // From here on, next-step calls bindingMobile; hiding the
                                    // method toggle leaves the code row as the only input in the
                                    // second stage.
                                    bindingMobileType = "2";
                                    llPasswordAuthentification.setVisibility(View.GONE);
                                } else if (bean.getCode().equals("-1")) {
                                    ToastUtil.showShortToast(bean.getMsg());
                                    // Only in code mode are the timer reset and the code cleared;
                                    // a wrong password leaves any running countdown as it is.
                                    if (verifyType.equals("1")) {
                                        time.cancel();
                                        etVerificationCode.setText("");
                                        time.onFinish();
                                    }
                                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                    App.getInstance().removeToken(UpdateMobileActivity.this);
                                } else {
                                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取验证码
     */
    private void verificationCode(String phone) {
        // The button is disabled while the request is pending, and both callbacks re-enable it. On
        // success time.start() follows, and its ticks disable the button again for the countdown.
        tvVerificationCode.setEnabled(false);
        String url = "https://backend.example/workerAPI/personnelApp/verificationCode";
        Map<String, String> params = new HashMap<String, String>();
        // type is always "1"; unlike the two submit requests, no token or key is added before
        // signing.
        params.put("type", "1");
        params.put("mobile", phone);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()//
                .url(url)//
                .params(params)//
                .build()//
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
                        if (verificationCodeBean == null) {
                            return;
                        }
                        // Only "0" starts the countdown; after any other result the button stays
                        // enabled, so the user can retry at once.
                        if (verificationCodeBean.getCode().equals("0")) {
                            time.start();
                        } else if (verificationCodeBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(verificationCodeBean.getMsg());
                        } else if (verificationCodeBean.getCode().equals("-3") || verificationCodeBean.getCode().equals("3")) {
                            App.getInstance().removeToken(UpdateMobileActivity.this);
                        } else {
                            ToastUtil.showShortToast(UpdateMobileActivity.this.getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 已被注册的Dialog
     */
    private void dialog_registered(String content) {
        // Both dialogs use the same dialog_success layout. This one only dismisses, leaving the
        // user in the second stage to enter another number.
        View view = LayoutInflater.from(UpdateMobileActivity.this).inflate(R.layout.dialog_success, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final Dialog dialog = new AlertDialog.Builder(UpdateMobileActivity.this).create();
        // show() runs before getWindow().setContentView(view), so the inflated layout replaces the
        // AlertDialog's built-in content. The window is then stretched to full width and height
        // over a transparent background.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 更换成功的Dialog
     */
    private void dialog_success(String content) {
        View view = LayoutInflater.from(UpdateMobileActivity.this).inflate(R.layout.dialog_success, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final Dialog dialog = new AlertDialog.Builder(UpdateMobileActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 102 with an empty intent to the activity that started this
                // screen, then finishes.
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(102, intent);
                finish();
            }
        });
    }

    /**
     * 验证码计时器
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick keeps the code button disabled and grey and shows the whole seconds left;
         * integer division truncates, so 58 999 ms shows 58.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvVerificationCode.setEnabled(false);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.gray_9));
            tvVerificationCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            tvVerificationCode.setBackgroundResource(R.drawable.order_detail_cancel);
        }

        /**
         * The submit handlers also call this directly after cancel(), so it doubles as the reset
         * that makes the code button an enabled resend button.
         */
        @Override
        public void onFinish() {
            tvVerificationCode.setText("重新获取");
            tvVerificationCode.setEnabled(true);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.base_color));
            tvVerificationCode.setBackgroundResource(R.drawable.order_punch_card);
        }
    }

    /**
     * 文本输入框监听
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * beforeTextChanged and onTextChanged stay empty; the button state is computed only once
         * an edit is complete.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Recomputes whether next step is enabled from the three fields alone, never from the
         * argument, which may be null.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String mobile = etMobile.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            String code = etVerificationCode.getText().toString().trim();
            if (verifyType.equals("2")) {//密码验证
                // Stage one with a password enables the button only for 6 to 12 characters after
                // trimming. For example, "abc12" (5) keeps it disabled, "abc123" (6) enables it,
                // and a 13-character password disables it.
                if (bindingMobileType.equals("1")) {//验证原手机号
                    if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(password)) {
                        tvNextStep.setBackgroundResource(R.drawable.click_up_login_bg);
                        tvNextStep.setEnabled(false);
                    } else if (mobile.length() > 0 && password.length() > 5 && password.length() < 13) {
                        tvNextStep.setBackgroundResource(R.drawable.click_login_bg);
                        tvNextStep.setEnabled(true);
                    } else {
                        tvNextStep.setBackgroundResource(R.drawable.click_up_login_bg);
                        tvNextStep.setEnabled(false);
                    }
                } else if (bindingMobileType.equals("2")) {//更换新手机号
                    if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(code)) {
                        tvNextStep.setBackgroundResource(R.drawable.click_up_login_bg);
                        tvNextStep.setEnabled(false);
                    } else if (mobile.length() > 0 && code.length() > 0) {
                        tvNextStep.setBackgroundResource(R.drawable.click_login_bg);
                        tvNextStep.setEnabled(true);
                    } else {
                        tvNextStep.setBackgroundResource(R.drawable.click_up_login_bg);
                        tvNextStep.setEnabled(false);
                    }
                }
            } else if (verifyType.equals("1")) {//验证码验证
                // Code mode in either stage enables the button once number and code are both
                // non-empty. In stage one the number is usually prefilled, so the code decides.
                if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(code)) {
                    tvNextStep.setBackgroundResource(R.drawable.click_up_login_bg);
                    tvNextStep.setEnabled(false);
                } else if (mobile.length() > 0 && code.length() > 0) {
                    tvNextStep.setBackgroundResource(R.drawable.click_login_bg);
                    tvNextStep.setEnabled(true);
                } else {
                    tvNextStep.setBackgroundResource(R.drawable.click_up_login_bg);
                    tvNextStep.setEnabled(false);
                }
            }
        }
    }
}
