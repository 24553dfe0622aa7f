/*
 * Connects IdSerachFragment's et_id and bt_serach fields to views in the inflated layout and sends
 * button clicks to setBt_serach. The constructor looks up both views and fails if either id is
 * missing from source. unbind reverses this once, clearing the fields and the click listener.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class IdSerachFragment_ViewBinding<T extends IdSerachFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View bt_serachView;

    @UiThread
    public IdSerachFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.bt_serach, "field 'bt_serach' and method 'setBt_serach'");
        target.bt_serach = Utils.castView(view, R.id.bt_serach, "field 'bt_serach'", Button.class);
        bt_serachView = view;
        // DebouncingOnClickListener drops a click that follows too soon after another, so one tap
        // starts one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setBt_serach(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.et_id = null;
        target.bt_serach = null;

        // Removing the listener stops later clicks from reaching a fragment whose fields are now
        // null.
        bt_serachView.setOnClickListener(null);
        bt_serachView = null;

        this.target = null;
    }
}
