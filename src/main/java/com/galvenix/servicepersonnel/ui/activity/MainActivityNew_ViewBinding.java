/*
 * Copies the four tab buttons and the home layout from the activity's view tree into its fields,
 * and sets them back to null on unbind. Each lookup requires the view to exist with the given
 * type. The quoted string names the field in the failure message.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.TabButton;

public class MainActivityNew_ViewBinding<T extends MainActivityNew> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivityNew_ViewBinding(T target, View source) {
    this.target = target;

    target.tabButton0 = Utils.findRequiredViewAsType(source, R.id.tabButton0, "field 'tabButton0'", TabButton.class);
    target.tabButton1 = Utils.findRequiredViewAsType(source, R.id.tabButton1, "field 'tabButton1'", TabButton.class);
    target.tabButton2 = Utils.findRequiredViewAsType(source, R.id.tabButton2, "field 'tabButton2'", TabButton.class);
    target.tabButton3 = Utils.findRequiredViewAsType(source, R.id.tabButton3, "field 'tabButton3'", TabButton.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabButton0 = null;
    target.tabButton1 = null;
    target.tabButton2 = null;
    target.tabButton3 = null;
    target.llHome = null;

    this.target = null;
  }
}
