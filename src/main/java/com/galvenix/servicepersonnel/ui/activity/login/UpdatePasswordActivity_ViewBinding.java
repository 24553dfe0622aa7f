/*
 * Binds the update-password screen to an UpdatePasswordActivity. Eight views, including three
 * EditTexts (et_old_password, et_new_password, et_affirm_password), are stored on the activity.
 * rl_left, tv_submit and ll_display_password get debounced listeners that pass the clicked view to
 * the activity's onViewClicked. unbind nulls those fields, detaches the three listeners and clears
 * target, and it may run only once.
 */
package com.galvenix.servicepersonnel.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
    protected T target;

    private View rlLeftView;
    private View tvSubmitView;
    private View llDisplayPasswordView;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(final T target, View source) {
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
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etAffirmPassword = Utils.findRequiredViewAsType(source, R.id.et_affirm_password, "field 'etAffirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_display_password is the clickable container and is cast to LinearLayout. Its
        // ImageView, ivDisplayPassword, is bound after it with no listener; this order has no
        // effect because each lookup searches source independently.
        view = Utils.findRequiredView(source, R.id.ll_display_password, "field 'llDisplayPassword' and method 'onViewClicked'");
        target.llDisplayPassword = Utils.castView(view, R.id.ll_display_password, "field 'llDisplayPassword'", LinearLayout.class);
        llDisplayPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivDisplayPassword = Utils.findRequiredViewAsType(source, R.id.iv_display_password, "field 'ivDisplayPassword'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlLeft = null;
        target.tvTitle = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etAffirmPassword = null;
        target.tvSubmit = null;
        target.llDisplayPassword = null;
        target.ivDisplayPassword = null;

        // Each of the three listeners captured the constructor's target, so removing them is what
        // stops clicks from reaching the activity after unbind.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        llDisplayPasswordView.setOnClickListener(null);
        llDisplayPasswordView = null;

        // Dropped last; until this line runs, the binding still counts as bound.
        this.target = null;
    }
}
