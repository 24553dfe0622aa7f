/*
 * Binds the course error-question list screen: stores its title, back layout, list and empty view
 * in the target activity and sends clicks on the back layout to setRl_left(View). unbind clears
 * the four fields, detaches that listener, and throws if it is called again.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyKeChenErrorTiActivity_ViewBinding<T extends MyKeChenErrorTiActivity> implements Unbinder {
  protected T target;

  private View rlLeftView;

  @UiThread
  public MyKeChenErrorTiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // rl_left is both stored on the activity and given a listener, so the found view is also kept
    // in rlLeftView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    // error_empty stays an untyped View; no cast is applied.
    target.error_empty = Utils.findRequiredView(source, R.id.error_empty, "field 'error_empty'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_left = null;
    target.swipe_target = null;
    target.error_empty = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    this.target = null;
  }
}
