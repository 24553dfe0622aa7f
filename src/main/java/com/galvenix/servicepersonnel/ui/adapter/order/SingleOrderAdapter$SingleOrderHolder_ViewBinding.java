/*
 * Generated Butter Knife binding for SingleOrderHolder. The constructor looks up ten views in the
 * inflated order row and assigns them straight to the holder's fields. unbind sets the same fields
 * back to null.
 */
package com.galvenix.servicepersonnel.ui.adapter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class SingleOrderAdapter$SingleOrderHolder_ViewBinding<T extends SingleOrderAdapter.SingleOrderHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  @UiThread
  public SingleOrderAdapter$SingleOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the given field text, if the id is absent from source
    // or the view is not of the stated class, so all ten ids must exist in the row layout.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivNewImg = Utils.findRequiredViewAsType(source, R.id.iv_new_img, "field 'ivNewImg'", ImageView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderHour = Utils.findRequiredViewAsType(source, R.id.tv_order_hour, "field 'tvOrderHour'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivOrderMap = Utils.findRequiredViewAsType(source, R.id.iv_order_map, "field 'ivOrderMap'", ImageView.class);
    target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
    target.tvRefuseOrder = Utils.findRequiredViewAsType(source, R.id.tv_refuse_order, "field 'tvRefuseOrder'", TextView.class);
    target.tvReceivingOrder = Utils.findRequiredViewAsType(source, R.id.tv_receiving_order, "field 'tvReceivingOrder'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor filled, so the holder no longer references the row's
    // views.
    target.tvName = null;
    target.ivNewImg = null;
    target.tvOrderTime = null;
    target.tvOrderHour = null;
    target.tvAddressName = null;
    target.tvAddress = null;
    target.ivOrderMap = null;
    target.tvMoneyNum = null;
    target.tvRefuseOrder = null;
    target.tvReceivingOrder = null;

    // Clearing target last is what makes the check above trip on a repeated call.
    this.target = null;
  }
}
