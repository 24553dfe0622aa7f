/*
 * Binds the views of one list row holder. The constructor looks up each required view in the
 * source view by id, casts it where a type is given, and stores it in the holder's fields. unbind
 * clears those fields and the stored target, so it can succeed once per binding.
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

public class JieDanWeiWanChengChengAdapter$CourseListHolder_ViewBinding<T extends JieDanWeiWanChengChengAdapter.CourseListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public JieDanWeiWanChengChengAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    // Bound as a plain View, so no cast is done.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.ll_state = null;
    target.view = null;

    // Clearing target is what marks the bindings as released.
    this.target = null;
  }
}
