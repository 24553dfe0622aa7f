/*
 * Binds ErWeiMaActivity's title, back button, share icon, QR image and scroll view, and sends
 * clicks on the back button to setRl_left and on the share icon to oniv_rightClicked. unbind
 * clears those fields, detaches both listeners and nulls the target, so a second call throws.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class ErWeiMaActivity_ViewBinding<T extends ErWeiMaActivity> implements Unbinder {
  protected T target;

  private View rl_leftView;

  private View iv_rightView;

  /**
   * Each lookup throws if the id is missing or has another type, so the layout must contain every
   * id below.
   */
  @UiThread
  public ErWeiMaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rl_leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'oniv_rightClicked'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    iv_rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.oniv_rightClicked();
      }
    });
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    // The view with id sc is bound to the field named scrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sc, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_left = null;
    target.iv_right = null;
    target.iv_code = null;
    target.scrollView = null;

    // Listeners are removed through the kept references because the target's fields have just been
    // nulled.
    rl_leftView.setOnClickListener(null);
    rl_leftView = null;
    iv_rightView.setOnClickListener(null);
    iv_rightView = null;

    this.target = null;
  }
}
