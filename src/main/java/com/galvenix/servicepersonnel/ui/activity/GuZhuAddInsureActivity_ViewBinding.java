/*
 * Binds GuZhuAddInsureActivity's title, back control, two input fields and confirm button from a
 * source view. Clicks on the back control go to setRl_left and clicks on the confirm button go to
 * onViewClicked, both through ButterKnife's debouncing listener. The clickable views are kept in
 * fields so unbind() can detach their listeners before dropping every reference.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class GuZhuAddInsureActivity_ViewBinding<T extends GuZhuAddInsureActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove the click listener set on the back control.
   */
  private View rlLeftView;

  /**
   * Held only so unbind() can remove the click listener set on the confirm button.
   */
  private View btOkView;

  @UiThread
  public GuZhuAddInsureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The description string is used in the error ButterKnife raises when the view is missing. It
    // names both the field and the method wired to it.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftView = view;
    // The final target parameter is captured by this listener, so the click reaches setRl_left on
    // the bound activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    target.etFuWuName = Utils.findRequiredViewAsType(source, R.id.et_fuwu_name, "field 'etFuWuName'", EditText.class);
    target.etFuWuPhone = Utils.findRequiredViewAsType(source, R.id.et_fuwu_phone, "field 'etFuWuPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    btOkView = view;
    // Passes the clicked view on, because onViewClicked switches on its id.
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
    // A null target means unbind() already ran. A second call throws instead of acting on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_left = null;
    target.etFuWuName = null;
    target.etFuWuPhone = null;
    target.bt_ok = null;

    // Listeners are cleared before the view references are dropped, so the views no longer call
    // back into the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;

    this.target = null;
  }
}
