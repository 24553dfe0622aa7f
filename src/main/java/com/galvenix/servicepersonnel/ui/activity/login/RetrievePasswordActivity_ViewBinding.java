/*
 * Binds the password-retrieval screen to a RetrievePasswordActivity. Eight views are looked up in
 * the source view and written into the activity. Four of them, rl_left, tv_verification_code,
 * tv_affirm and rl_password_eye, get debounced listeners, and each listener calls the activity's
 * onViewClicked with the clicked view. unbind reverses this once: it nulls the eight fields,
 * removes the four listeners and clears target, so any later call throws.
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

public class RetrievePasswordActivity_ViewBinding<T extends RetrievePasswordActivity> implements Unbinder {
    /**
     * Null here marks an already-unbound binding.
     */
    protected T target;

    /**
     * Saved so unbind can remove the listeners; these four are the only clickable views on this
     * screen.
     */
    private View rlLeftView;
    private View tvVerificationCodeView;
    private View tvAffirmView;
    private View rlPasswordEyeView;

    @UiThread
    public RetrievePasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
        target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
        tvVerificationCodeView = view;
        // This listener forwards to the same onViewClicked as rl_left. Because all four clickable
        // views share one handler, the activity has to tell them apart by the View argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // ivPasswordEye has no listener of its own; only its rl_password_eye container, bound
        // below, gets one.
        target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onViewClicked'");
        target.tvAffirm = Utils.castView(view, R.id.tv_affirm, "field 'tvAffirm'", TextView.class);
        tvAffirmView = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlLeft = null;
        target.etMobile = null;
        target.etVerificationCode = null;
        target.tvVerificationCode = null;
        target.etPassword = null;
        target.ivPasswordEye = null;
        target.tvAffirm = null;
        target.rlPasswordEye = null;

        // Removing each listener matters because every listener holds the constructor's target
        // reference and would otherwise still call onViewClicked after unbind.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvVerificationCodeView.setOnClickListener(null);
        tvVerificationCodeView = null;
        tvAffirmView.setOnClickListener(null);
        tvAffirmView = null;
        rlPasswordEyeView.setOnClickListener(null);
        rlPasswordEyeView = null;

        this.target = null;
    }
}
