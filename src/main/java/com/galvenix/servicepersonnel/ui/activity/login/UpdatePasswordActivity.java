/*
 * Lets a signed-in user change their login password using three fields: old, new and confirmation.
 * A watcher on each field re-reads all three after every edit and enables submit only when each
 * trimmed value is 6 to 12 characters long. On submit, onViewClicked runs StringUtils.validatePwd
 * on each field and checks that new equals confirmation, then calls updateLoginPassword to post a
 * signed form. The response code picks the outcome: a success dialog that finishes the activity, a
 * toast, or token removal. The ifEyes flag is the one piece of state shared across taps, and it
 * masks or unmasks all three fields together.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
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

public class UpdatePasswordActivity extends BaseActivity {


    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_affirm_password)
    EditText etAffirmPassword;
    @BindView(R.id.iv_display_password)
    ImageView ivDisplayPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_display_password)
    LinearLayout llDisplayPassword;

    /**
     * True while the three fields show plain text; starts false, so the first tap on the eye
     * switches to clear text.
     */
    private boolean ifEyes = false;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        // Each field gets its own watcher instance, but every watcher reads all three fields, so
        // editing any one field re-evaluates the submit button for the whole form.
        etOldPassword.addTextChangedListener(new MyTextWatcher());//输入变化时刷新提交按钮状态
        etNewPassword.addTextChangedListener(new MyTextWatcher());
        etAffirmPassword.addTextChangedListener(new MyTextWatcher());

    }

    @Override
    protected void loadData() {
        tvTitle.setText("修改登录密码");
    }


    @OnClick({R.id.rl_left, R.id.tv_submit, R.id.ll_display_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_submit:
                // Checks run in order: old, new, then confirmation. The first failure shows a
                // toast and breaks out of the switch, so one message appears per tap and no
                // request is sent.
                if (!StringUtils.validatePwd(etOldPassword.getText().toString().trim())) {
                    ToastUtil.showLongToast(this.getResources().getString(R.string.validate_password));
                    break;
                } else if (!StringUtils.validatePwd(etNewPassword.getText().toString().trim())) {
                    ToastUtil.showLongToast(this.getResources().getString(R.string.validate_password));
                    break;
                } else if (!StringUtils.validatePwd(etAffirmPassword.getText().toString().trim())) {
                    ToastUtil.showLongToast(this.getResources().getString(R.string.validate_password));
                    break;
                } else if (!etNewPassword.getText().toString().trim().equals(etAffirmPassword.getText().toString().trim())) {
                    ToastUtil.showShortToast(this.getResources().getString(R.string.password_mismatch));
                    break;

                }
                // Reached only when every check above passed, because each failing branch ends
                // with break.
                updateLoginPassword();
                break;
            case R.id.ll_display_password:
                // One tap flips the icon and all three transformations together, keeping them in
                // step with ifEyes.
                if (ifEyes) {
                    ifEyes = false;
                    ivDisplayPassword.setImageResource(R.mipmap.hide_password);
                    etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etAffirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ifEyes = true;
                    ivDisplayPassword.setImageResource(R.mipmap.show_password);
                    // HideReturnsTransformationMethod shows the characters in clear text, undoing
                    // the masking applied above.
                    etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etAffirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;

        }
    }


    /**
     * Keeps the submit button's enabled state and background in step with the whole form; the
     * edited text passed in is ignored.
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * 输入文本之前的状态
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * 输入文本之中的状态
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /**
         * 输入文本之后的状态
         */
        @Override
        public void afterTextChanged(Editable s) {


            // Reads all three fields instead of s, so the decision covers the whole form whichever
            // field changed.
            String strOldPassword = etOldPassword.getText().toString().trim();
            String strNewPassword = etNewPassword.getText().toString().trim();
            String strAffirmPassword = etAffirmPassword.getText().toString().trim();
            if (StringUtils.isEmpty(strOldPassword) || StringUtils.isEmpty(strNewPassword) || StringUtils.isEmpty(strAffirmPassword)) {
                tvSubmit.setBackgroundResource(R.drawable.click_up_login_bg);
                tvSubmit.setEnabled(false);
            } else {
                // Each trimmed length must be between 6 and 12 inclusive: 5 fails (> 5 is false),
                // 12 passes, 13 fails. This only gates the button; onViewClicked still applies
                // validatePwd before sending.
                if (strOldPassword.length() > 5 && strOldPassword.length() < 13
                        && strNewPassword.length() > 5 && strNewPassword.length() < 13
                        && strAffirmPassword.length() > 5 && strAffirmPassword.length() < 13) {
                    tvSubmit.setBackgroundResource(R.drawable.click_login_bg);
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setBackgroundResource(R.drawable.click_up_login_bg);
                    tvSubmit.setEnabled(false);
                }
            }
        }
    }

    /**
     * 修改登录密码
     */
    private void updateLoginPassword() {
        // Disabled while the request is in flight so repeated taps cannot post twice; both
        // callbacks enable it again.
        tvSubmit.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("oldPwd", etOldPassword.getText().toString().trim());
        params.put("firstPwd", etNewPassword.getText().toString().trim());
        params.put("secondPwd", etAffirmPassword.getText().toString().trim());
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("type", "2");
        params.put("key", "YOUR_APP_KEY");
        // The body value is computed from the map entries present at this point, so it is added
        // only after every other parameter.
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?")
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
                        // Re-enabled before parsing so the user can retry whatever code comes
                        // back.
                        tvSubmit.setEnabled(true);
                        BaseBean bean = new Gson().fromJson(response,BaseBean.class);
                        // Code "0" shows the success dialog, "-1" shows the server's message, "-3"
                        // or "3" passes this activity to App.removeToken, and any other code shows
                        // a generic error.
                        if (bean.getCode().equals("0")) {
                            dialog_success("密码修改成功");
						}else if (bean.getCode().equals("-1")){
							ToastUtil.showShortToast(bean.getMsg());
						} else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(UpdatePasswordActivity.this);
						}else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * Shows a full-screen dialog with the given message; its only button closes both the dialog
     * and this activity.
     */
    private void dialog_success( String content) {
        final Dialog dialog;
        View v = LayoutInflater.from(UpdatePasswordActivity.this).inflate(R.layout.dialog_success, null); //加载布局
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_content.setText(content);

        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        dialog = new AlertDialog.Builder(UpdatePasswordActivity.this).create(); //创建dialog
        dialog.show();
        // The custom view is placed on the window after show(), because AlertDialog installs its
        // own content when first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(v);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // MATCH_PARENT on both axes, applied through setAttributes below, stretches the window to
        // the full screen; the transparent background set above lets the layout draw its own
        // frame.
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;   //这2行设置窗口满屏,否则不够满屏
        dialog.getWindow().setAttributes(params);
        // Clearing this flag lets the dialog window take input-method focus, which AlertDialog can
        // otherwise block.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish closes the dialog window before its activity goes away.
                dialog.dismiss();
                finish();
            }
        });
        
    }
}
