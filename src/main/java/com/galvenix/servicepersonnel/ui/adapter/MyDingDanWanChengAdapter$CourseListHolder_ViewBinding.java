/*
 * Binds the views of one completed-order row to the fields of a CourseListHolder and later clears
 * them. The constructor looks up each view by resource id in the inflated row and stores it in the
 * matching holder field. unbind nulls every field and drops the target, so it can succeed only
 * once after construction.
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

/**
 * The type parameter lets a subclass of CourseListHolder reuse the same binding code.
 */
public class MyDingDanWanChengAdapter$CourseListHolder_ViewBinding<T extends MyDingDanWanChengAdapter.CourseListHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the row or the view is not of the given
   * class; the quoted field name is used only in that error message.
   */
  @UiThread
  public MyDingDanWanChengAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // tvState is bound as a MoneyTextView even though the adapter only sets state text and color
    // on it.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", MoneyTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'llOrderTime'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.mtvMoney = Utils.findRequiredViewAsType(source, R.id.mtv_money, "field 'mtvMoney'", MoneyTextView.class);
    target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
    target.tvPunchingCardRecord = Utils.findRequiredViewAsType(source, R.id.tv_punching_card_record, "field 'tvPunchingCardRecord'", TextView.class);
    target.tvCustomerInformation = Utils.findRequiredViewAsType(source, R.id.tv_customer_information, "field 'tvCustomerInformation'", TextView.class);
    target.tvReportingServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_reporting_service_charge, "field 'tvReportingServiceCharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so repeated unbinding is an error,
    // not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvState = null;
    target.tvTime = null;
    target.llOrderTime = null;
    target.tvOrderTime = null;
    target.tvAddress = null;
    target.mtvMoney = null;
    target.tvMoneyNum = null;
    target.tvPunchingCardRecord = null;
    target.tvCustomerInformation = null;
    target.tvReportingServiceCharge = null;

    // Clearing the target after the fields is what makes the guard above fire on every later call.
    this.target = null;
  }
}
