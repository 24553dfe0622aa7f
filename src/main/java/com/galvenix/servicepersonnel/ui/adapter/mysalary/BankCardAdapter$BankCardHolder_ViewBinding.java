/*
 * Connects the views of one bank-card row to the fields of its holder and releases them again. The
 * constructor finds seven views by id in the row and assigns them to the holder; unbind clears the
 * same seven fields and drops the holder. A holder is bound once and may be unbound only once
 * after that.
 */
package com.galvenix.servicepersonnel.ui.adapter.mysalary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * Holder fields are package-private, so this class must stay in the adapter's package to assign
 * them.
 */
public class BankCardAdapter$BankCardHolder_ViewBinding<T extends BankCardAdapter.BankCardHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BankCardAdapter$BankCardHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from adapter_add_bank_card or the view's class
        // differs from the one requested.
        target.ivBankcardType = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_type, "field 'ivBankcardType'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.tvBankcardNum = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_num, "field 'tvBankcardNum'", TextView.class);
        target.rbDefault = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'rbDefault'", RadioButton.class);
        target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
        target.relDefault = Utils.findRequiredViewAsType(source, R.id.rel_default, "field 'relDefault'", RelativeLayout.class);
        target.relItem = Utils.findRequiredViewAsType(source, R.id.rel_item, "field 'relItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBankcardType = null;
        target.ivDelete = null;
        target.tvBankcardNum = null;
        target.rbDefault = null;
        target.tvDefault = null;
        target.relDefault = null;
        target.relItem = null;

        this.target = null;
    }
}
