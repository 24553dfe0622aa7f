/*
 * Gives the view holder its widget fields, for Butter Knife. The constructor looks up seven views
 * by id in the row's view and stores them in the holder's fields. unbind() sets them back to null
 * and can run only once. The holder's fields are package-private, so this class writes them
 * directly.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class ExpiredCouponsAdapter$CouponsViewHolder_ViewBinding<T extends ExpiredCouponsAdapter.CouponsViewHolder>
    implements Unbinder
{
  /**
   * The holder being filled in. It is non-null from construction until unbind(), and that null
   * state is what stops a second unbind.
   */
  protected T target;

  @UiThread
  public ExpiredCouponsAdapter$CouponsViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // A missing or wrongly typed view makes this fail at bind time. The quoted field text is only
    // used in the library's error message.
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponUsingRange = Utils.findRequiredViewAsType(source, R.id.tv_coupon_using_range, "field 'tvCouponUsingRange'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.relCouponsLeftBg = Utils.findRequiredViewAsType(source, R.id.rel_coupons_left_bg, "field 'relCouponsLeftBg'", RelativeLayout.class);
    target.ivCouponRight = Utils.findRequiredViewAsType(source, R.id.iv_coupons_right, "field 'ivCouponRight'", ImageView.class);
    target.tvCouponDirections = Utils.findRequiredViewAsType(source, R.id.tv_coupon_directions, "field 'tvCouponDirections'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second call throws instead of doing nothing, so repeated unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvCouponMoney = null;
    target.tvCouponName = null;
    target.tvCouponUsingRange = null;
    target.tvCouponTime = null;
    target.relCouponsLeftBg = null;
    target.ivCouponRight = null;
    target.tvCouponDirections = null;

    // Clearing the reference releases the holder and marks the binding as used up.
    this.target = null;
  }
}
