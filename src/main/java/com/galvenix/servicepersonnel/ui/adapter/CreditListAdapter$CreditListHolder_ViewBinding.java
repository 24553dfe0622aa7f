/*
 * Binds the name, photo, record, age-and-origin and rating views of a credit row to a
 * CreditListHolder and later releases them. The constructor finds each id in the row's root view
 * and assigns it with the expected type, failing at once if a view is missing or of another type.
 * unbind clears all five fields and the target, so a repeated call throws IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class CreditListAdapter$CreditListHolder_ViewBinding<T extends CreditListAdapter.CreditListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CreditListAdapter$CreditListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.creditName = Utils.findRequiredViewAsType(source, R.id.tv_credit_name, "field 'creditName'", TextView.class);
    target.creditPic = Utils.findRequiredViewAsType(source, R.id.iv_credit_pic, "field 'creditPic'", ImageView.class);
    target.creditRecord = Utils.findRequiredViewAsType(source, R.id.tv_credit_record, "field 'creditRecord'", TextView.class);
    target.ageCity = Utils.findRequiredViewAsType(source, R.id.tv_age_city, "field 'ageCity'", TextView.class);
    // rb_star is the only lookup that expects a RatingBar rather than a text or image view.
    target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditName = null;
    target.creditPic = null;
    target.creditRecord = null;
    target.ageCity = null;
    target.rb_star = null;

    this.target = null;
  }
}
