/*
 * Binds the register screen's layout to a RegisterActivity. The constructor looks up fourteen
 * views in the source view and stores each one in a field of the activity. Eight of those views
 * also get a debounced click listener, and each listener passes the clicked view to the activity's
 * single onViewClicked method. The binding keeps its own references to the activity and to the
 * eight clickable views. unbind may run only once after construction: it nulls the activity's
 * fields, detaches the listeners and drops the activity, and any later call throws.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * The activity the views are written into. It is set in the constructor and becomes null only
     * at the end of unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Untyped references to the clickable views, kept apart from the activity's typed fields.
     * unbind nulls those fields first and then uses these references to detach the listeners.
     */
    private View rlCloseRegisterView;
    private View tvVerificationCodeView;
    private View tvRegisterView;
    private View rlPasswordEyeView;
    private View tvUserAgreementView;
    private View rlClearMobileView;
    private View rlClearCodeView;
    private View rlClearPwdView;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Clickable views take two steps. findRequiredView returns the raw view, which is used for
        // the listener and the saved reference, and then castView checks it against RelativeLayout
        // before it reaches the activity field. The description string is used only in the error
        // message.
        view = Utils.findRequiredView(source, R.id.rl_close_register, "field 'rlCloseRegister' and method 'onViewClicked'");
        target.rlCloseRegister = Utils.castView(view, R.id.rl_close_register, "field 'rlCloseRegister'", RelativeLayout.class);
        rlCloseRegisterView = view;
        // DebouncingOnClickListener drops clicks that follow quickly after one it has let through,
        // so a rapid double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls the constructor's final target parameter, not the field. It
                // therefore keeps reaching the activity after unbind clears this.target, unless
                // unbind detaches it.
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in a single call and need no saved
        // reference.
        target.tvRegisterName = Utils.findRequiredViewAsType(source, R.id.tv_register_name, "field 'tvRegisterName'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
        target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
        tvVerificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
        target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_password_eye, "field 'rlPasswordEye' and method 'onViewClicked'");
        target.rlPasswordEye = Utils.castView(view, R.id.rl_password_eye, "field 'rlPasswordEye'", RelativeLayout.class);
        rlPasswordEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
        target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        tvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_mobile, "field 'rlClearMobile' and method 'onViewClicked'");
        target.rlClearMobile = Utils.castView(view, R.id.rl_clear_mobile, "field 'rlClearMobile'", RelativeLayout.class);
        rlClearMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_code, "field 'rlClearCode' and method 'onViewClicked'");
        target.rlClearCode = Utils.castView(view, R.id.rl_clear_code, "field 'rlClearCode'", RelativeLayout.class);
        rlClearCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_pwd, "field 'rlClearPwd' and method 'onViewClicked'");
        target.rlClearPwd = Utils.castView(view, R.id.rl_clear_pwd, "field 'rlClearPwd'", RelativeLayout.class);
        rlClearPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails fast when the binding has already been unbound, instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all fourteen activity fields, so the activity no longer holds references to its
        // layout.
        target.rlCloseRegister = null;
        target.tvRegisterName = null;
        target.etMobile = null;
        target.etVerificationCode = null;
        target.tvVerificationCode = null;
        target.etPassword = null;
        target.ivPasswordEye = null;
        target.rlPassword = null;
        target.tvRegister = null;
        target.rlPasswordEye = null;
        target.tvUserAgreement = null;
        target.rlClearMobile = null;
        target.rlClearCode = null;
        target.rlClearPwd = null;

        // Each clickable view has its listener removed before its reference is dropped. Without
        // this step the views would keep calling onViewClicked on the activity that each listener
        // captured.
        rlCloseRegisterView.setOnClickListener(null);
        rlCloseRegisterView = null;
        tvVerificationCodeView.setOnClickListener(null);
        tvVerificationCodeView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        rlPasswordEyeView.setOnClickListener(null);
        rlPasswordEyeView = null;
        tvUserAgreementView.setOnClickListener(null);
        tvUserAgreementView = null;
        rlClearMobileView.setOnClickListener(null);
        rlClearMobileView = null;
        rlClearCodeView.setOnClickListener(null);
        rlClearCodeView = null;
        rlClearPwdView.setOnClickListener(null);
        rlClearPwdView = null;

        // This is set only after every step above has succeeded, so a finished unbind is what
        // makes the null check reject a second call.
        this.target = null;
    }
}
