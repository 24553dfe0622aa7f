/*
 * Binds BankCardManageActivity's views into its fields with Butter Knife and clears them in
 * unbind(). Only rel_back gets a click listener, which calls setRl_left. The remaining views,
 * including the bt_add_bankcard button and the swipe_target RecyclerView, are looked up and cast
 * but given no handler here. Any click handling for them therefore has to be set up by the
 * activity itself, after this binding has filled the fields.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class BankCardManageActivity_ViewBinding<T extends BankCardManageActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can detach the one listener this binding installs.
   */
  private View relBackView;

  @UiThread
  public BankCardManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if rel_back is absent from source; the description string names both the field and
    // the handler for that error message.
    view = Utils.findRequiredView(source, R.id.rel_back, "field 'relBack' and method 'setRl_left'");
    target.relBack = Utils.castView(view, R.id.rel_back, "field 'relBack'", RelativeLayout.class);
    relBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // line is cast to TextView, so the view with that id must be a TextView or a subclass, or the
    // cast check throws.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.ivAddBankcard = Utils.findRequiredViewAsType(source, R.id.iv_add_bankcard, "field 'ivAddBankcard'", ImageView.class);
    target.tvBackcardNum = Utils.findRequiredViewAsType(source, R.id.tv_backcard_num, "field 'tvBackcardNum'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.btAddBankcard = Utils.findRequiredViewAsType(source, R.id.bt_add_bankcard, "field 'btAddBankcard'", Button.class);
    target.llBankEmpty = Utils.findRequiredViewAsType(source, R.id.ll_bank_empty, "field 'llBankEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because this.target is cleared only after all fields and the
    // listener have been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relBack = null;
    target.tvTitle = null;
    target.line = null;
    target.ivAddBankcard = null;
    target.tvBackcardNum = null;
    target.tvDelete = null;
    target.swipeTarget = null;
    target.llData = null;
    target.btAddBankcard = null;
    target.llBankEmpty = null;

    relBackView.setOnClickListener(null);
    relBackView = null;

    this.target = null;
  }
}
