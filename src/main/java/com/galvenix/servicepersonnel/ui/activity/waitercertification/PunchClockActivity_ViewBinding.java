/*
 * Connects PunchClockActivity's bound fields to views in a layout, and sends clicks on the
 * sign-out, sign-in and back views to its handlers. The constructor looks up each view by id,
 * casts it where a typed field needs it and assigns it to the target. unbind nulls those fields
 * and removes the three click listeners. After that, a second unbind throws.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class PunchClockActivity_ViewBinding<T extends PunchClockActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View view2131755854;
    private View view2131755650;
    private View view2131755265;

    @UiThread
    public PunchClockActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the view is missing or has the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
        target.punck_clock_empty = Utils.findRequiredView(source, R.id.punck_clock_empty, "field 'punck_clock_empty'");

        target.tvPunckTime = Utils.findRequiredViewAsType(source, R.id.tv_punck_time, "field 'tvPunckTime'", TextView.class);
        target.tvPunckDate = Utils.findRequiredViewAsType(source, R.id.tv_punck_date, "field 'tvPunckDate'", TextView.class);
        // One lookup serves both the field and its click method, so the message names both.
        View view = Utils.findRequiredView(source, R.id.iv_sign_out, "field 'ivSignOut' and method 'onSignOutClick'");
        target.ivSignOut = Utils.castView(view, R.id.iv_sign_out, "field 'ivSignOut'", ImageView.class);
        view2131755854 = view;
        // ButterKnife's debouncing listener collapses rapid repeated clicks into one call to
        // onSignOutClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSignOutClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sign_in, "field 'ivSignIn' and method 'onSignInClick'");
        target.ivSignIn = Utils.castView(view, R.id.iv_sign_in, "field 'ivSignIn'", ImageView.class);
        view2131755650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSignInClick(clickedView);
            }
        });
        // rl_left gets only a click listener; no field is assigned for it.
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onBackClick'");
        view2131755265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.tv_title = null;
        target.rotate_header_list_view_frame = null;
        target.punck_clock_empty = null;
        target.tvPunckTime = null;
        target.tvPunckDate = null;
        target.ivSignOut = null;
        target.ivSignIn = null;

        // Clearing the listeners stops the views from keeping a reference to the activity.
        view2131755854.setOnClickListener(null);
        view2131755854 = null;
        view2131755650.setOnClickListener(null);
        view2131755650 = null;
        view2131755265.setOnClickListener(null);
        view2131755265 = null;

        // Nulling the target is what makes a later unbind throw.
        this.target = null;
    }
}
