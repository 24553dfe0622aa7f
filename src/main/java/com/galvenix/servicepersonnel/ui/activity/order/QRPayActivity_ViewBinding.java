/*
 * Connects QRPayActivity's layout to its fields through ButterKnife. The constructor finds each
 * view in source by id, stores it in the matching field of target, and sends clicks on rl_left and
 * save to onViewClick. unbind reverses this: it clears the fields and the two listeners and then
 * releases target.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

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

public class QRPayActivity_ViewBinding<T extends QRPayActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * rl_left and save are kept here so unbind can remove their click listeners.
   */
  private View rlLeftView;

  private View saveView;

  @UiThread
  public QRPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if a required view is missing; the quoted text names the field in that
    // error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'onViewClick'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener ignores a click that comes too soon after the one before, so a fast
    // double tap on save cannot write two files.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_left = null;
    target.qr_code = null;
    target.save = null;
    target.amount = null;

    // Removing the listeners releases the references from these views back to target.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
