/*
 * Signs a user in by mobile number plus either an SMS code or a password. The codeLogin flag
 * decides which input is shown and which credential login sends. The code button asks the server
 * for a code, and a reply code of "0" starts a 60-second TimeCount that drives the button's label
 * and enabled state. A successful login stores the returned token, userId, mobile and verify in
 * PreferencesHelper. It then either posts IfLoginEvent and finishes with RESULT_OK, or first sends
 * the user to SetLoginPasswordActivity and decides on return in onActivityResult, where leaving
 * without a password removes the token.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.IfLoginEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * 登录：手机号 + 短信验证码（快捷登录）或手机号 + 密码。
 * 成功后保存 token、userId、mobile、verify，发出 IfLoginEvent 并返回；账号还没有登录密码时先去设置。
 */
public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /** true: 验证码登录；false: 密码登录 */
    private boolean codeLogin = true;
    /**
     * Created once in initVariables and cancelled in onDestroy; verificationCode starts it only
     * after the server accepts the code request.
     */
    private TimeCount time;

    /**
     * Static entry point; Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
     * context that is not an Activity, such as an application or service context, so the flag is
     * added only in that case.
     */
    public static void jumptoLoginActivity(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // 60000 ms counted down in 1000 ms steps, so the code button shows about 60, 59, … 1
        // seconds before it reads its plain retry label again.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        tvTitle.setText("登录");
        // Applies the initial codeLogin value (true), so the code input and its button show and
        // the password input is hidden.
        showLoginType();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册、找回密码返回时带回手机号
        if (StringUtils.isEmpty(etMobile.getText().toString().trim())) {
            etMobile.setText(PreferencesHelper.getString("mobile", ""));
        }
    }

    @OnClick({R.id.rl_left, R.id.tv_verification_code, R.id.tv_login, R.id.tv_login_type, R.id.tv_register, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        // Read once for every click and trimmed, so surrounding spaces neither fail validation nor
        // reach the server.
        String mobile = etMobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_verification_code:
                // The empty check comes first so an empty field gets its own message instead of
                // the invalid-number one.
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.mobile_empty));
                } else if (!StringUtils.checkMobile(mobile)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.real_phonenum));
                } else {
                    verificationCode(mobile);
                }
                break;
            case R.id.tv_login:
                // Only the input of the active mode is checked; the hidden one may still hold old
                // text, which login also ignores because it reads by codeLogin.
                if (!StringUtils.checkMobile(mobile)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.real_phonenum));
                } else if (codeLogin && StringUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
                    ToastUtil.showLongToast("请输入验证码");
                } else if (!codeLogin && StringUtils.isEmpty(etPassword.getText().toString().trim())) {
                    ToastUtil.showLongToast("请输入密码");
                } else {
                    login(mobile);
                }
                break;
            case R.id.tv_login_type:
                // Flips the mode; showLoginType must follow so the visible inputs match the mode
                // that validation and login use.
                codeLogin = !codeLogin;
                showLoginType();
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_password:
                startActivity(RetrievePasswordActivity.class);
                break;
        }
    }

    private void showLoginType() {
        etVerificationCode.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        tvVerificationCode.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        etPassword.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        tvLoginType.setText(codeLogin ? "密码登录" : "验证码登录");
    }

    private void verificationCode(String phone) {
        // Disabled for the request so repeated taps don't send several code requests; both
        // callbacks enable it again, and after a success TimeCount takes over.
        tvVerificationCode.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // body is added last, so signAll receives the map holding only the mobile and not its own
        // entry.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/workerAPI/personnelApp/verificationCode")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tvVerificationCode.setEnabled(true);
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        tvVerificationCode.setEnabled(true);
                        try {
                            JSONObject json = new JSONObject(response);
                            // optString returns an empty string for a missing code, so a reply
                            // without one is treated as a failure and its msg is shown.
                            if ("0".equals(json.optString("code"))) {
                                time.start();
                            } else {
                                ToastUtil.showShortToast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not a JSON object.
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    private void login(String mobile) {
        // Disabled together with the loading dialog so one tap sends one request; both callbacks
        // undo both.
        tvLogin.setEnabled(false);
        showLoadingDialog(this, "登录中...");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Only one credential is sent: verifyCode in code mode, password otherwise.
        if (codeLogin) {
            params.put("verifyCode", etVerificationCode.getText().toString().trim());
        } else {
            params.put("password", etPassword.getText().toString().trim());
        }
        // Added after the credential, so the map signAll receives already holds it.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/workerAPI/personnelApp/fastLogin")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tvLogin.setEnabled(true);
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        tvLogin.setEnabled(true);
                        dissmissDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (!"0".equals(json.optString("code"))) {
                                ToastUtil.showShortToast(json.optString("msg"));
                                return;
                            }
                            // getJSONObject throws when data is missing, which lands in the
                            // JSONException branch and shows the generic error.
                            JSONObject data = json.getJSONObject("data");
                            // Stored before the password check, so the session already exists
                            // while the set-password screen is open; onActivityResult removes the
                            // token if the user leaves that screen.
                            PreferencesHelper.putString("token", data.optString("token"));
                            PreferencesHelper.putString("userId", data.optString("userId"));
                            PreferencesHelper.putString("mobile", data.optString("mobile"));
                            PreferencesHelper.putString("verify", data.optString("verify"));
                            // Only the exact value "0" sends the user to set a password; a missing
                            // isSetPwd reads as an empty string and counts as already set.
                            if ("0".equals(data.optString("isSetPwd"))) {
                                // 还没有登录密码：先设置，SetLoginPasswordActivity 以 102 返回
                                startActivityForResult(SetLoginPasswordActivity.class, 101);
                            } else {
                                // Other screens learn of the login through the event; RESULT_OK
                                // also answers a caller that started this screen for a result.
                                EventBus.getDefault().post(new IfLoginEvent());
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code login uses for SetLoginPasswordActivity; results for other
        // request codes are only passed to super.
        if (requestCode == 101) {
            // 102：密码已设置；其他（返回键或左上角离开设置页）：清除登录，留在登录页
            if (resultCode == 102) {
                EventBus.getDefault().post(new IfLoginEvent());
                setResult(RESULT_OK);
                finish();
            } else {
                App.getInstance().removeToken();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer touch the views of a destroyed
        // activity.
        time.cancel();
        super.onDestroy();
    }

    /**
     * An inner, non-static class so it can reach tvVerificationCode; it holds a reference to the
     * activity until it is cancelled.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set to disabled again on each tick, so the button can't request a new code while the
            // count runs.
            tvVerificationCode.setEnabled(false);
            // Whole seconds left, rounded down: 45300 ms remaining shows 45.
            tvVerificationCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tvVerificationCode.setText("重新获取");
            // Enabled again only when the full 60 seconds have passed.
            tvVerificationCode.setEnabled(true);
        }
    }
}
