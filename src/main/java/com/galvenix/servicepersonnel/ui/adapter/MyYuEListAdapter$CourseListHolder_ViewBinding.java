/*
 * Attaches the seven views of a balance-record row to the fields of a
 * MyYuEListAdapter.CourseListHolder and detaches them again. The constructor finds each id in the
 * source view and assigns the typed view. Note that tvMouth comes from id tv_mouth and tv_state
 * from tv_state. unbind nulls every field and the target.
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

public class MyYuEListAdapter$CourseListHolder_ViewBinding<T extends MyYuEListAdapter.CourseListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyYuEListAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong widget type makes the lookup throw with the field name in the
    // message.
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tvMouth'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvThing = Utils.findRequiredViewAsType(source, R.id.tv_thing, "field 'tvThing'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; after that the null target makes any further call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvMouth = null;
    target.tvType = null;
    target.tvThing = null;
    target.tvNum = null;
    target.tvTime = null;
    target.tv_state = null;
    target.ll_item = null;

    this.target = null;
  }
}
