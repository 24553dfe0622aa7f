/*
 * Connects ServiceChargeActivity's annotated fields to their views and routes clicks on the
 * workload, commit and back views to onViewClick; unbind undoes all of it.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * Keeps the target and the three clickable views so that unbind can detach their listeners.
 */
public class ServiceChargeActivity_ViewBinding<T extends ServiceChargeActivity> implements Unbinder {
  protected T target;

  private View workloadView;

  private View commitView;

  private View leftView;

  @UiThread
  public ServiceChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.increase_workload, "field 'increase_workload' and method 'onViewClick'");
    target.increase_workload = Utils.castView(view, R.id.increase_workload, "field 'increase_workload'", TextView.class);
    workloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.product_type = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'product_type'", TextView.class);
    target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
    target.increase_price = Utils.findRequiredViewAsType(source, R.id.increase_price, "field 'increase_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'onViewClick'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.increase_workload = null;
    target.product_type = null;
    target.product_price = null;
    target.increase_price = null;
    target.commit = null;
    target.rl_left = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    workloadView.setOnClickListener(null);
    workloadView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
