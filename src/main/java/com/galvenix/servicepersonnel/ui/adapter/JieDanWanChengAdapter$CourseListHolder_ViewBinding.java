/*
 * Binds the six view fields of JieDanWanChengAdapter.CourseListHolder to views found by id in a
 * row view, and clears them on unbind. The view at R.id.view is taken as a plain View with no type
 * check, while the others are cast to TextView or LinearLayout. unbind works only once, since it
 * nulls target and a second call throws IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class JieDanWanChengAdapter$CourseListHolder_ViewBinding<T extends JieDanWanChengAdapter.CourseListHolder> implements Unbinder {
  /**
   * This is null after unbind; the check in unbind relies on that.
   */
  protected T target;

  @UiThread
  public JieDanWanChengAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // ll_state is the view whose click opens the popup in the adapter.
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.ll_state = null;
    target.view = null;

    this.target = null;
  }
}
