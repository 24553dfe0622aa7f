/*
 * Binds AptitudeAuthenActivity's annotated fields and click handlers to views found in the given
 * source view. The constructor looks up each view by id, casts it to the field's type, and stores
 * it on the target. For the two clickable views it also installs listeners that forward to
 * setRl_left and setRl_add. unbind reverses all of this and may be called only once.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class AptitudeAuthenActivity_ViewBinding<T extends AptitudeAuthenActivity> implements Unbinder {
    protected T target;

    /**
     * These two fields keep the clicked views so unbind can detach their listeners.
     */
    private View view2131755265;
    private View view2131755326;

    @UiThread
    public AptitudeAuthenActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
        target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
        view2131755265 = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the previous
        // one has been handled, so fast double taps call the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setRl_left(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add, "field 'rl_add' and method 'setRl_add'");
        target.rl_add = Utils.castView(view, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
        view2131755326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setRl_add(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlv = null;
        target.tv_title = null;
        target.rl_left = null;
        target.rl_add = null;

        // Removing listeners and nulling references keeps the views from holding on to the
        // activity after unbinding.
        view2131755265.setOnClickListener(null);
        view2131755265 = null;
        view2131755326.setOnClickListener(null);
        view2131755326 = null;

        this.target = null;
    }
}
