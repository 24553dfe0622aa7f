/*
 * Binds the set-login-password screen to a SetLoginPasswordActivity. Six views go into activity
 * fields. rl_left, tv_submit and rl_password_eye also get debounced click listeners that forward
 * to the activity's shared onViewClicked. The binding keeps the three clickable views so unbind
 * can detach their listeners and then null everything; unbind works only once, because target is
 * null afterwards and another call throws.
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

public class SetLoginPasswordActivity_ViewBinding<T extends SetLoginPasswordActivity> implements Unbinder {
    protected T target;

    private View rlLeftView;
    private View tvSubmitView;
    private View rlPasswordEyeView;

    @UiThread
    public SetLoginPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // Debounced, so quick repeated taps on the same view collapse into one call to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain ImageView with no listener; clicks for it are handled through
        // rl_password_eye instead.
        target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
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
        // A second unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlLeft = null;
        target.tvTitle = null;
        target.etPassword = null;
        target.tvSubmit = null;
        target.ivPasswordEye = null;
        target.rlPasswordEye = null;

        // Each listener is detached before its view reference is dropped, so none of these views
        // can call back into the activity afterwards.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        rlPasswordEyeView.setOnClickListener(null);
        rlPasswordEyeView = null;

        this.target = null;
    }
}
