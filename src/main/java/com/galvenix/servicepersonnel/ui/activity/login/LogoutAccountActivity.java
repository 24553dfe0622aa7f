/*
 * Drives the account-cancellation screen: on load it fetches notice sections from the server and
 * inflates them into a container, then lets the user request an SMS code, tick an agreement toggle
 * and submit the cancellation. All three POST requests follow one pattern: build a parameter map
 * from stored preferences, sign it with HttpConnect.signAll, add the signature as "body", and
 * branch on the response code ("0" success, "-1" server message, "-3" or "3" clear the token,
 * anything else a generic error). The countdown timer and the agreement flag are the shared state.
 * The text watcher and the agreement toggle both call setLogoutAccount to keep the confirm
 * button's background in step. loadData relies on views bound in initViews and creates the timer
 * that verificationCode later starts.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import com.galvenix.servicepersonnel.network.bean.LogoutAccountBean;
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

/**
 * 注销账号界面
 */
public class LogoutAccountActivity extends BaseActivity {

    @BindView(R.id.imv_evpi_service_agree)
    ImageView imvEvpiServiceAgree;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.tv_affirm_logout)
    TextView tvAffirmLogout;
    @BindView(R.id.ll_add_view)
    LinearLayout llAddView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    /**
     * Created in loadData, started only after a successful code request, and cancelled in
     * onDestroy; it is null only before loadData has run.
     */
    private TimeCount time;
    /**
     * Starts unchecked, so submission is refused until the user taps the agreement icon at least
     * once.
     */
    private boolean ifAgreement = false;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logout_account);
        ButterKnife.bind(this);
        // Every edit of the code field re-evaluates the confirm button background through
        // MyTextWatcher.
        etVerificationCode.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void loadData() {
        tvTitle.setText("注销账号");
        // 60000 ms in total with 1000 ms ticks gives a one-minute resend lock whose label updates
        // about once per second.
        time = new TimeCount(60000, 1000);
        logoutAccountHint();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating tvVerificationCode after the activity is
        // gone; the null check covers destruction before loadData assigned the timer.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_left, R.id.imv_evpi_service_agree, R.id.tv_verification_code, R.id.tv_affirm_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.imv_evpi_service_agree:
                // Each tap flips the flag and swaps between the two icons, so the image always
                // mirrors ifAgreement.
                if (ifAgreement) {
                    ifAgreement = false;
                    imvEvpiServiceAgree.setImageResource(R.mipmap.duig_h);
                } else {
                    ifAgreement = true;
                    imvEvpiServiceAgree.setImageResource(R.mipmap.dg_hs);
                }
                // The button's look depends on both the flag and the code field, so it is
                // re-evaluated after every toggle.
                setLogoutAccount();
                break;
            case R.id.tv_verification_code:
                verificationCode();
                break;
            case R.id.tv_affirm_logout:
                // Checks run in order: a code that is empty after trimming is rejected first, then
                // a missing agreement, and only when both pass is the request sent. The background
                // set by setLogoutAccount does not disable the button, so these checks are what
                // actually gate submission.
                if (StringUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
                    ToastUtil.showLongToast(getResources().getString(R.string.login_verification_code));
                    return;
                }
                if (!ifAgreement) {
                    ToastUtil.showLongToast(getResources().getString(R.string.agreed_to_cancel));
                    return;
                }
                logoutAccount();
                break;
        }

    }

    /**
     * 根据验证码和协议勾选状态设置注销按钮背景
     */
    private void setLogoutAccount() {
        // Trimmed, so a code made only of spaces counts as empty and keeps the inactive
        // background.
        String verificationStr = etVerificationCode.getText().toString().trim();

        if (!StringUtils.isEmpty(verificationStr)) {
            // The active background (click_login_bg) appears only when the code is non-empty and
            // the flag is set; every other combination falls to click_up_login_bg.
            if (verificationStr.length() > 0 && ifAgreement) {
                tvAffirmLogout.setBackgroundResource(R.drawable.click_login_bg);
            } else {
                tvAffirmLogout.setBackgroundResource(R.drawable.click_up_login_bg);
            }
        } else {
            tvAffirmLogout.setBackgroundResource(R.drawable.click_up_login_bg);
        }

    }

    /**
     * 获取注销账号所有提示
     */
    private void logoutAccountHint() {
        // Both callbacks dismiss this dialog, so it closes whether the request fails or returns.
        showLoadingDialog(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        // The same dispatcher endpoint is used by logoutAccount; the two requests differ in this
        // key value and in their extra fields.
        params.put("key", "210960409626312");
        // The signature covers token and key only, because "body" is added to the map after
        // signing.
        String sign = HttpConnect.signAll(params, this);
        params.put("body", sign);
        OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                LogoutAccountBean logoutAccountBean = new Gson().fromJson(response, LogoutAccountBean.class);
                if (logoutAccountBean.getCode().equals("0")) {
                    showSuccess(logoutAccountBean);
                } else if (logoutAccountBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(logoutAccountBean.getMsg());
                } else if (logoutAccountBean.getCode().equals("-3") || logoutAccountBean.getCode().equals("3")) {
                    // On "-3" or "3" the stored token is cleared through App, which is passed this
                    // activity.
                    App.getInstance().removeToken(LogoutAccountActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 显示注销提示内容
     */
    private void showSuccess(LogoutAccountBean logoutAccountBean) {
        // Each data entry becomes one title block, and each of its content strings becomes a row
        // inside that block. Blocks are appended to llAddView in the order the server sent them.
        for (int i = 0; i < logoutAccountBean.getData().size(); i++) {
            View view = View.inflate(this, R.layout.logout_view_title, null);
            TextView tv_view_title = (TextView) view.findViewById(R.id.tv_view_title);
            LinearLayout ll_view_content = (LinearLayout) view.findViewById(R.id.ll_view_content);
            tv_view_title.setText(logoutAccountBean.getData().get(i).getTitle());
            for (int j = 0; j < logoutAccountBean.getData().get(i).getContent().size(); j++) {
                View cview = View.inflate(this, R.layout.logout_view_content, null);
                TextView tv_view_content = (TextView) cview.findViewById(R.id.tv_view_content);
                //用手机号替换占位符
                if (logoutAccountBean.getData().get(i).getContent().get(j).contains("####")) {
                    // The -1 limit keeps trailing empty pieces, so "Bound to ####" splits into
                    // ["Bound to ", ""] and index 1 exists even when the placeholder ends the
                    // string.
                    String[] temp_answer = logoutAccountBean.getData().get(i).getContent().get(j).split("####", -1);
                    // Html.fromHtml renders the stored mobile number in red between the two
                    // pieces, e.g. "Bound to " followed by the number in red.
                    tv_view_content.setText(Html.fromHtml(temp_answer[0] + "<font color=\"#fc4949\">" +
                            PreferencesHelper.getString("mobile", "") + "</font>" + temp_answer[1]));
                } else {
                    tv_view_content.setText(logoutAccountBean.getData().get(i).getContent().get(j));
                }
                ll_view_content.addView(cview);
            }
            llAddView.addView(view);
        }
    }

    /**
     * 发送验证码
     */
    private void verificationCode() {
        // Disabled at once so repeated taps cannot send several requests while one is in flight;
        // both callbacks re-enable it.
        tvVerificationCode.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("mobile", PreferencesHelper.getString("mobile", ""));
        // Signed over type and mobile only; unlike the other two requests, this one sends no token
        // or key.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://erp.example/workerAPI/personnelApp/verificationCode")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                tvVerificationCode.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                // Re-enabled before branching; on success, time.start() follows and its ticks
                // disable the button again for the countdown.
                tvVerificationCode.setEnabled(true);
                VerificationCodeBean verificationCodeBean = new Gson().fromJson(response, VerificationCodeBean.class);
                if (verificationCodeBean.getCode().equals("0")) {
                    time.start();
                } else if (verificationCodeBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(verificationCodeBean.getMsg());
                } else if (verificationCodeBean.getCode().equals("-3") || verificationCodeBean.getCode().equals("3")) {
                    App.getInstance().removeToken(LogoutAccountActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 点击注销接口
     */
    private void logoutAccount() {
        // Disabled to block double submission while the request runs; each callback re-enables it.
        tvAffirmLogout.setEnabled(false);
        showLoadingDialog(this, "注销中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("mobile", PreferencesHelper.getString("mobile", ""));
        // Trimmed to match the emptiness check in onViewClicked.
        params.put("verifyCode", etVerificationCode.getText().toString().trim());
        params.put("key", "810464220994840");
        String sign = HttpConnect.signAll(params, this);
        params.put("body", sign);
        OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                ToastUtil.showLongToast(getString(R.string.network_error));
                tvAffirmLogout.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                tvAffirmLogout.setEnabled(true);
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // On "0" the token is cleared and the success dialog is shown; the screen closes
                // only when the user presses OK in that dialog.
                if (baseBean.getCode().equals("0")) {
                    //清除用户标识
                    App.getInstance().removeToken();
                    //注销成功提示
                    dialog_success("注销成功");

                } else if (baseBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(baseBean.getMsg());
                    // On "-1" the server message is shown, the countdown is cancelled and the code
                    // field is cleared, which also resets the button background through the
                    // watcher. cancel does not invoke onFinish, so onFinish is called directly to
                    // restore the "重新获取" label and re-enable the button right away.
                    time.cancel();
                    etVerificationCode.setText("");
                    time.onFinish();
                } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {
                    App.getInstance().removeToken(LogoutAccountActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 注销成功提示
     *
     * @param content 设置显示内容
     */
    private void dialog_success(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_success, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first, and then its window content is replaced with the inflated
        // layout, which fills the screen over a transparent background.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //设置dialog宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT; //设置dialog高度
        dialog.getWindow().setAttributes(params);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the full-screen dialog interact with the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                // The launching screen receives result code 102 with an empty Intent before this
                // activity finishes.
                setResult(102, intent);
                finish();
            }
        });
    }


    /**
     * 发送验证码计时器
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Both callbacks write to tvVerificationCode, so the timer must not outlive the activity's
         * views; onDestroy cancels it for that reason.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabling on every tick keeps the button locked even though the code request's
            // success callback enabled it just before start.
            tvVerificationCode.setEnabled(false);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.gray_9));
            // Integer division truncates, e.g. 42700 ms left shows "重新获取(42)".
            tvVerificationCode.setText("重新获取" + "(" + millisUntilFinished / 1000 + ")");
            tvVerificationCode.setBackgroundResource(R.drawable.order_detail_cancel);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvVerificationCode.setText("重新获取");
            // Restores the clickable state and base colours; logoutAccount also calls this
            // directly after cancelling the timer.
            tvVerificationCode.setEnabled(true);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.base_color));
            tvVerificationCode.setBackgroundResource(R.drawable.order_punch_card);
        }
    }

    /**
     * 输入框内容变化时更新注销按钮状态
     */
    public class MyTextWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {
            // Only the after-change hook does work, and it re-reads the field rather than using
            // the Editable passed in.
            setLogoutAccount();
        }
    }
}
