/*
 * Wires clicks on rl_left to MyScoreActivity.setRl_left through a debouncing listener, and removes
 * that listener on unbind. The view is kept in a field so that unbind can detach it.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyScoreActivity_ViewBinding<T extends MyScoreActivity> implements Unbinder {
  protected T target;

  private View rlLeftView;

  @UiThread
  public MyScoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    rlLeftView = Utils.findRequiredView(source, R.id.rl_left, "method 'setRl_left'");
    rlLeftView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    this.target = null;
  }
}
