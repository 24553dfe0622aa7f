/*
 * Connects OrderPayActivity's annotated view fields and its onViewClicked handler to the inflated
 * layout. The constructor looks up all seven view ids in source and assigns each to its target
 * field. For the five clickable views it also keeps its own reference and installs a listener that
 * forwards to onViewClicked. unbind undoes all of this and can succeed only once per instance.
 */
package com.galvenix.servicepersonnel.ui.activity.trainingcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * Keeps the bound activity in target and the five clickable views in their own fields, so unbind
 * can still detach their listeners after the activity's fields are set to null.
 */
public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
  protected T target;

  private View rlBackView;

  private View rlGjbPayView;

  private View rlOtherPayView;

  private View tvReturnHomeView;

  private View tvNextView;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is absent from source, using the
   * description string in its message, and castView throws if the view is not of the expected
   * class.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has been posted to the main thread. Two taps in the same frame on any of these views
    // therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image views have no listener, so they are looked up and cast in one call, and no
    // separate view reference is kept.
    target.ivSelectGjb = Utils.findRequiredViewAsType(source, R.id.iv_select_gjb, "field 'ivSelectGjb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_gjb_pay, "field 'rlGjbPay' and method 'onViewClicked'");
    target.rlGjbPay = Utils.castView(view, R.id.rl_gjb_pay, "field 'rlGjbPay'", RelativeLayout.class);
    rlGjbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectOther = Utils.findRequiredViewAsType(source, R.id.iv_select_other, "field 'ivSelectOther'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_other_pay, "field 'rlOtherPay' and method 'onViewClicked'");
    target.rlOtherPay = Utils.castView(view, R.id.rl_other_pay, "field 'rlOtherPay'", RelativeLayout.class);
    rlOtherPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_home, "field 'tvReturnHome' and method 'onViewClicked'");
    target.tvReturnHome = Utils.castView(view, R.id.tv_return_home, "field 'tvReturnHome'", TextView.class);
    tvReturnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All seven activity fields are set to null, so a later use of them in the activity fails
    // instead of touching views that are gone.
    target.rlBack = null;
    target.ivSelectGjb = null;
    target.rlGjbPay = null;
    target.ivSelectOther = null;
    target.rlOtherPay = null;
    target.tvReturnHome = null;
    target.tvNext = null;

    // Each listener captures target, so removing the listeners drops the views' hold on the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlGjbPayView.setOnClickListener(null);
    rlGjbPayView = null;
    rlOtherPayView.setOnClickListener(null);
    rlOtherPayView = null;
    tvReturnHomeView.setOnClickListener(null);
    tvReturnHomeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    // Setting target to null last is what makes the check at the top of unbind reject a repeat
    // call.
    this.target = null;
  }
}
