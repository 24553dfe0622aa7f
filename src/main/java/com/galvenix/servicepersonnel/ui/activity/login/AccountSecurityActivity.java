/*
 * Shows the account security menu with rows to change the password, change the mobile number and
 * log out the account. Every row except back first checks for a stored token and opens the login
 * screen when it is empty. onResume reads the stored "verify" value to show or hide the
 * logout-account row. A result code 102 from a child screen started with request 101 closes this
 * menu as well.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;

public class AccountSecurityActivity extends BaseActivity {


    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_update_password)
    RelativeLayout rlUpdatePassword;
    @BindView(R.id.rl_update_mobile)
    RelativeLayout rlUpdateMobile;
    @BindView(R.id.rl_logout_account)
    RelativeLayout rlLogoutAccount;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tvTitle.setText("账号安全");

    }

    /**
     * Runs on every return to this screen, so a changed "verify" value takes effect without
     * recreating it. "0" hides the logout-account row, any other non-empty value shows it, and an
     * empty value leaves the row's visibility as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        String verify = PreferencesHelper.getString("verify", "");
        if (!StringUtils.isEmpty(verify)) {
            if (verify.equals("0")) {
                rlLogoutAccount.setVisibility(View.GONE);
            } else {
                rlLogoutAccount.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_update_password, R.id.rl_update_mobile, R.id.rl_logout_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_update_password: //修改密码
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    startActivity(UpdatePasswordActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(AccountSecurityActivity.this);
                }
                break;
            case R.id.rl_update_mobile: //修改手机号
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    // The mobile and logout-account screens both use request code 101, so
                    // onActivityResult handles them alike.
                    startActivityForResult(UpdateMobileActivity.class, 101);
                } else {
                    NewLoginActivity.jumptoLoginActivity(AccountSecurityActivity.this);
                }
                break;
            case R.id.rl_logout_account: //注销账号
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    startActivityForResult(LogoutAccountActivity.class, 101);
                } else {
                    NewLoginActivity.jumptoLoginActivity(AccountSecurityActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored even when its code is 102, so the child screen
        // must return data for this menu to close.
        if (data != null) {
            if (requestCode == 101 && resultCode == 102) {
                finish();
            }
        }
    }
}
