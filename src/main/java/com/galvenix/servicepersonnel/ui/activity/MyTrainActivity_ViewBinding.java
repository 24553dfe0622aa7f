/*
 * Connects MyTrainActivity's view fields and its back click to views found under a source view.
 * The constructor looks up each id, assigns the target's package-private fields and sends clicks
 * on rl_left to setRl_left. unbind reverses all of this and can run only once.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvenix.servicepersonnel.R;

public class MyTrainActivity_ViewBinding<T extends MyTrainActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the rl_left view so that unbind can remove its click listener.
   */
  private View view2131755265;

  @UiThread
  public MyTrainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type raises an exception that names
    // the field given in the quoted description.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    target.include_empty = Utils.findRequiredView(source, R.id.include_empty, "field 'include_empty'");
    view2131755265 = Utils.findRequiredView(source, R.id.rl_left, "method 'setRl_left'");
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to setRl_left.
    view2131755265.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.swipeToLoadLayout = null;
    target.swipe_target = null;
    target.include_empty = null;

    // Removing the listener stops the view from sending clicks to the released activity.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;

    this.target = null;
  }
}
