/*
 * Sets a login password for a user who already has a token. A watcher enables submit only when the
 * trimmed password is 6 to 12 characters long, and submit then checks it with validatePwd before
 * posting a signed request that carries the stored token. On success the activity finishes with
 * result code 102; on -1 it shows the server message, on -3 or 3 it calls removeToken, and other
 * codes show a generic error. Going back calls removeToken before finishing.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
 * 设置登录密码
 */
public class SetLoginPasswordActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;
    @BindView(R.id.rl_password_eye)
    RelativeLayout rlPasswordEye;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * True while the password is shown as plain text; the eye button flips it along with the icon
     * and transformation.
     */
    private boolean ifEyes = false;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_login_password);
        ButterKnife.bind(this);
        // The title is set in code, not in the layout.
        tvTitle.setText("设置登录密码");
        etPassword.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_left, R.id.rl_password_eye, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Leaving with the back button calls removeToken before finishing, so closing this
                // screen does not keep the token.
                App.getInstance().removeToken();
                finish();
                break;
            case R.id.rl_password_eye:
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
            case R.id.tv_submit:
                // The watcher only checks length, so validatePwd runs on click before the request
                // is sent.
                if (StringUtils.validatePwd(etPassword.getText().toString().trim())) {
                    setLoginPassword();
                } else {
                    ToastUtil.showLongToast(getResources().getString(R.string.validate_password));
                }
                break;
        }
    }

    /**
     * 设置登录密码
     */
    private void setLoginPassword() {
        // Disabled during the request to block a second submission; both callbacks enable it
        // again.
        tvSubmit.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        // The token comes from preferences, which ties the new password to the current session.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("firstPwd", etPassword.getText().toString().trim());
        // Type 1 here, whereas the forgotten-password reset sends type 3 to the same dispatcher
        // URL.
        params.put("type", "1");
        params.put("key", "YOUR_APP_KEY");
        // body is computed by signAll from the token, password, type and key already in the map,
        // so it must be put last.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        tvSubmit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        tvSubmit.setEnabled(true);
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean.getCode().equals("0")) {
                            Intent intent = new Intent();
                            // Result code 102 with an empty intent lets the calling screen tell
                            // that the password was set.
                            setResult(102, intent);
                            finish();
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes -3 and 3 go to removeToken together with this activity.
                            App.getInstance().removeToken(SetLoginPasswordActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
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
            String password = etPassword.getText().toString().trim();
            if (StringUtils.isEmpty(password)) {
                tvSubmit.setBackgroundResource(R.drawable.click_up_login_bg);
                tvSubmit.setEnabled(false);
            } else {
                // Only 6 to 12 trimmed characters enable submit: 5 keeps it disabled, 6 enables
                // it, and 13 disables it again.
                if (password.length() > 5 && password.length() < 13) {
                    tvSubmit.setBackgroundResource(R.drawable.click_login_bg);
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setBackgroundResource(R.drawable.click_up_login_bg);
                    tvSubmit.setEnabled(false);
                }
            }
        }
    }
}
