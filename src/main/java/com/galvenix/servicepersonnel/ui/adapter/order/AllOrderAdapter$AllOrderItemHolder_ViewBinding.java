/*
 * Wires the six view fields of an AllOrderAdapter item holder to views in its inflated row layout,
 * and clears them again on unbind. The constructor must run first, and unbind may then be called
 * once.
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

public class AllOrderAdapter$AllOrderItemHolder_ViewBinding<T extends AllOrderAdapter.AllOrderItemHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public AllOrderAdapter$AllOrderItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted text, if the id is missing from the
    // layout or the view is of another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivNewImg = Utils.findRequiredViewAsType(source, R.id.iv_new_img, "field 'ivNewImg'", ImageView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", TextView.class);
    target.tvGrabSingle = Utils.findRequiredViewAsType(source, R.id.tv_grab_single, "field 'tvGrabSingle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivNewImg = null;
    target.tvOrderPrice = null;
    target.tvAddress = null;
    target.tvViewDetails = null;
    target.tvGrabSingle = null;

    this.target = null;
  }
}
