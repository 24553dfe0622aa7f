/*
 * Connects a CreditResultActivity to its inflated views and click handlers, and disconnects them
 * again. The constructor looks up each annotated view in source by id, stores it in the activity's
 * field, and attaches debounced click listeners to tv_more and rl_left that forward to
 * ontv_moreClick and onBackClick. unbind nulls every field, detaches both listeners and clears
 * target, so it may run only once per binding.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;

public class CreditResultActivity_ViewBinding<T extends CreditResultActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the tv_more click listener.
   */
  private View moreView;

  /**
   * The rl_left view has no field on the activity; it is held only so its listener can be removed.
   */
  private View backView;

  @UiThread
  public CreditResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_credit_pic = Utils.findRequiredViewAsType(source, R.id.iv_credit_pic, "field 'iv_credit_pic'", ImageView.class);
    target.tv_credit_name = Utils.findRequiredViewAsType(source, R.id.tv_credit_name, "field 'tv_credit_name'", TextView.class);
    target.tv_credit_record = Utils.findRequiredViewAsType(source, R.id.tv_credit_record, "field 'tv_credit_record'", TextView.class);
    target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", RatingBar.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
    target.iv_reverse = Utils.findRequiredViewAsType(source, R.id.iv_reverse, "field 'iv_reverse'", ImageView.class);
    target.iv_positive = Utils.findRequiredViewAsType(source, R.id.iv_positive, "field 'iv_positive'", ImageView.class);
    target.tv_photo_album = Utils.findRequiredViewAsType(source, R.id.tv_photo_album, "field 'tv_photo_album'", TextView.class);
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.tv_nation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tv_nation'", TextView.class);
    target.tv_marry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tv_marry'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_service_type = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tv_service_type'", TextView.class);
    target.tv_promises_num = Utils.findRequiredViewAsType(source, R.id.tv_promises_num, "field 'tv_promises_num'", TextView.class);
    target.rl_broken = Utils.findRequiredViewAsType(source, R.id.rl_broken, "field 'rl_broken'", RelativeLayout.class);
    target.rl_one_record = Utils.findRequiredViewAsType(source, R.id.rl_one_record, "field 'rl_one_record'", RelativeLayout.class);
    target.tv_one_title = Utils.findRequiredViewAsType(source, R.id.tv_one_title, "field 'tv_one_title'", TextView.class);
    target.tv_day_one = Utils.findRequiredViewAsType(source, R.id.tv_day_one, "field 'tv_day_one'", TextView.class);
    target.rl_two_record = Utils.findRequiredViewAsType(source, R.id.rl_two_record, "field 'rl_two_record'", RelativeLayout.class);
    target.tv_two_title = Utils.findRequiredViewAsType(source, R.id.tv_two_title, "field 'tv_two_title'", TextView.class);
    target.tv_day_two = Utils.findRequiredViewAsType(source, R.id.tv_day_two, "field 'tv_day_two'", TextView.class);
    // tv_more needs both a field and a click handler, so it is found once and cast, and the same
    // view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'ontv_moreClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    moreView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_moreClick(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    // rl_left is looked up only to attach the back handler.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the check and the clearing below work on one reference.
    T target = this.target;
    // A second unbind fails fast instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_credit_pic = null;
    target.tv_credit_name = null;
    target.tv_credit_record = null;
    target.rb_star = null;
    target.ll_photo = null;
    target.iv_record = null;
    target.iv_reverse = null;
    target.iv_positive = null;
    target.tv_photo_album = null;
    target.tv_place = null;
    target.tv_school = null;
    target.tv_nation = null;
    target.tv_marry = null;
    target.tv_age = null;
    target.tv_service_type = null;
    target.tv_promises_num = null;
    target.rl_broken = null;
    target.rl_one_record = null;
    target.tv_one_title = null;
    target.tv_day_one = null;
    target.rl_two_record = null;
    target.tv_two_title = null;
    target.tv_day_two = null;
    target.tv_more = null;
    target.loading = null;

    // Listeners are detached so the views no longer reference the activity through the forwarding
    // callbacks.
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
