/*
 * Binds the nine view fields of JieDanRecordChengAdapter.CourseListHolder to views found by id
 * inside one row view, and clears them again on unbind. The constructor fills the fields and keeps
 * the holder as target. unbind can run only once: it nulls every field and then target, so a
 * second call hits the null check and throws IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.MoneyTextView;

public class JieDanRecordChengAdapter$CourseListHolder_ViewBinding<T extends JieDanRecordChengAdapter.CourseListHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public JieDanRecordChengAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // tv_state and mtv_money are cast to MoneyTextView, so the row layout must use that class at
    // both ids, or the lookup fails and the error names the field.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", MoneyTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'llOrderTime'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.mtvMoney = Utils.findRequiredViewAsType(source, R.id.mtv_money, "field 'mtvMoney'", MoneyTextView.class);
    target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
    target.tvCancleOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancle_order, "field 'tvCancleOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvState = null;
    target.tvTime = null;
    target.llOrderTime = null;
    target.tvOrderTime = null;
    target.tvAddress = null;
    target.mtvMoney = null;
    target.tvMoneyNum = null;
    target.tvCancleOrder = null;

    // This is cleared last, after the fields, so that any later unbind call reaches the check
    // above.
    this.target = null;
  }
}
