/*
 * Binds the update-mobile screen to an UpdateMobileActivity. Fifteen views are found in the source
 * view and stored on the activity, including a ScrollView, a verification-code section
 * (rl_verification_code) and a password section (rl_password). Five of them, rl_left,
 * tv_verification_code, tv_next_step, ll_password_authentification and rl_password_eye, get
 * debounced listeners that send the clicked view to the activity's single onViewClicked. unbind
 * may run once: it nulls the fifteen fields, removes the five listeners and clears target.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class UpdateMobileActivity_ViewBinding<T extends UpdateMobileActivity> implements Unbinder {
    protected T target;

    /**
     * Raw references to the five clickable views. unbind needs them because it nulls the typed
     * activity fields first.
     */
    private View rlLeftView;
    private View tvVerificationCodeView;
    private View tvNextStepView;
    private View llPasswordAuthentificationView;
    private View rlPasswordEyeView;

    @UiThread
    public UpdateMobileActivity_ViewBinding(final T target, View source) {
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
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        tvNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_password_authentification is cast to LinearLayout, so the layout must declare it as a
        // LinearLayout or a subclass. It shares onViewClicked with the other four clickable views.
        view = Utils.findRequiredView(source, R.id.ll_password_authentification, "field 'llPasswordAuthentification' and method 'onViewClicked'");
        target.llPasswordAuthentification = Utils.castView(view, R.id.ll_password_authentification, "field 'llPasswordAuthentification'", LinearLayout.class);
        llPasswordAuthentificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // scrollView is stored like any other view; this binding never scrolls it or reads from
        // it.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_password_eye, "field 'rlPasswordEye' and method 'onViewClicked'");
        target.rlPasswordEye = Utils.castView(view, R.id.rl_password_eye, "field 'rlPasswordEye'", RelativeLayout.class);
        rlPasswordEyeView = view;
        // The listener closes over the final target parameter, so it would outlive unbind's field
        // clearing if unbind did not remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four lookups come after the last listener but work the same way as the earlier
        // plain lookups: each view is found, cast and assigned in one call, with no saved
        // reference.
        target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
        target.tvPasswordAuthentification = Utils.findRequiredViewAsType(source, R.id.tv_password_authentification, "field 'tvPasswordAuthentification'", TextView.class);
        target.rlVerificationCode = Utils.findRequiredViewAsType(source, R.id.rl_verification_code, "field 'rlVerificationCode'", RelativeLayout.class);
        target.tvTitleMobile = Utils.findRequiredViewAsType(source, R.id.tv_title_mobile, "field 'tvTitleMobile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag. It is null after a finished unbind, so calling unbind
        // again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all fifteen activity fields, both the plain ones and the clickable ones.
        target.rlLeft = null;
        target.tvTitle = null;
        target.etMobile = null;
        target.etVerificationCode = null;
        target.tvVerificationCode = null;
        target.tvNextStep = null;
        target.llPasswordAuthentification = null;
        target.scrollView = null;
        target.etPassword = null;
        target.ivPasswordEye = null;
        target.rlPasswordEye = null;
        target.rlPassword = null;
        target.tvPasswordAuthentification = null;
        target.rlVerificationCode = null;
        target.tvTitleMobile = null;

        // Removes the listeners from exactly the five views that were given one in the
        // constructor.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvVerificationCodeView.setOnClickListener(null);
        tvVerificationCodeView = null;
        tvNextStepView.setOnClickListener(null);
        tvNextStepView = null;
        llPasswordAuthentificationView.setOnClickListener(null);
        llPasswordAuthentificationView = null;
        rlPasswordEyeView.setOnClickListener(null);
        rlPasswordEyeView = null;

        // Cleared last, after every field and listener has been released.
        this.target = null;
    }
}
