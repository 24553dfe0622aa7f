/*
 * Binds the nickname screen: stores the title, right-hand text, back layout, edit field, header
 * text and picture view in the target activity. Clicks on the back layout call setRl_left(View),
 * and clicks on ll_pic call setLl_pic(View). unbind clears those six fields, detaches both
 * listeners and sets target to null, so a second call throws.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class NickNameActivity_ViewBinding<T extends NickNameActivity> implements Unbinder {
  protected T target;

  private View rlLeftView;

  private View llPicView;

  @UiThread
  public NickNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_right is bound as a field only; no click handler is attached to it here.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'setRl_left'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    target.clear_et = Utils.findRequiredViewAsType(source, R.id.clear_et, "field 'clear_et'", EditText.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    // ll_pic has no activity field, and the picture tap is handled through this container rather
    // than iv_pic, so llPicView is the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.ll_pic, "method 'setLl_pic'");
    llPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_pic(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_right = null;
    target.rlLeft = null;
    target.clear_et = null;
    target.tv_head = null;
    target.iv_pic = null;

    // Detaching the listeners drops the anonymous handlers that hold target, so these views no
    // longer keep the activity reachable.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    llPicView.setOnClickListener(null);
    llPicView = null;

    this.target = null;
  }
}
