/*
 * Connects TransactionRecordsActivity's annotated fields and its back-button click to views found
 * under the given source view, and undoes this in unbind. The constructor fails through Utils when
 * a required view is missing or has the wrong type. unbind clears the fields and the listener, and
 * throws if called a second time.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.GZDropDownMenu;

public class TransactionRecordsActivity_ViewBinding<T extends TransactionRecordsActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the rl_left view so unbind can detach its click listener.
   */
  private View view2131755265;

  @UiThread
  public TransactionRecordsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    // Debounced clicks are forwarded to the activity's setRl_left.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", GZDropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_left = null;
    target.tvTitle = null;
    target.mDropDownMenu = null;

    view2131755265.setOnClickListener(null);
    view2131755265 = null;

    this.target = null;
  }
}
