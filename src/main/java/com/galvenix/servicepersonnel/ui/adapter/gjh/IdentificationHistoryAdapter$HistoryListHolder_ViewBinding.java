/*
 * Connects the views of one identification-history row to the fields of its holder and later
 * releases them. The constructor finds each view by id in the inflated row and assigns it to the
 * matching holder field; unbind sets all those fields back to null. The holder fields therefore
 * hold views only between construction and unbind, which must be called at most once.
 */
package com.galvenix.servicepersonnel.ui.adapter.gjh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * Holder fields are package-private, which is why this class lives in the same package as the
 * adapter.
 */
public class IdentificationHistoryAdapter$HistoryListHolder_ViewBinding<T extends IdentificationHistoryAdapter.HistoryListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IdentificationHistoryAdapter$HistoryListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or the view has another type; the quoted field
        // name goes into that error message.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvAccreditingBody = Utils.findRequiredViewAsType(source, R.id.tv_accrediting_body, "field 'tvAccreditingBody'", TextView.class);
        target.tvIdentificationTime = Utils.findRequiredViewAsType(source, R.id.tv_identification_time, "field 'tvIdentificationTime'", TextView.class);
        target.llIdentification = Utils.findRequiredViewAsType(source, R.id.ll_identification, "field 'llIdentification'", LinearLayout.class);
        target.tvIdentificationPrice = Utils.findRequiredViewAsType(source, R.id.tv_identification_price, "field 'tvIdentificationPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local first lets the null check guard against a second unbind.
        T target = this.target;
        // Unbinding twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvType = null;
        target.tvState = null;
        target.tvAccreditingBody = null;
        target.tvIdentificationTime = null;
        target.llIdentification = null;
        target.tvIdentificationPrice = null;

        // Dropping the target reference lets the holder and its views be garbage-collected.
        this.target = null;
    }
}
