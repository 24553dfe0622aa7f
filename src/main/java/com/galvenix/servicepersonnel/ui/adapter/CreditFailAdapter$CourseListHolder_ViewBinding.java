/*
 * Connects the title and detail text views of a bad-record row to a
 * CreditFailAdapter.CourseListHolder and later clears them. The constructor finds each id in the
 * row's root view and throws if one is missing or is not a TextView. unbind nulls both fields and
 * the target, and throws IllegalStateException if called again.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class CreditFailAdapter$CourseListHolder_ViewBinding<T extends CreditFailAdapter.CourseListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CreditFailAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_one_title = Utils.findRequiredViewAsType(source, R.id.tv_one_title, "field 'tv_one_title'", TextView.class);
    target.tv_day_one = Utils.findRequiredViewAsType(source, R.id.tv_day_one, "field 'tv_day_one'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_one_title = null;
    target.tv_day_one = null;

    this.target = null;
  }
}
