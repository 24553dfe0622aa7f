/*
 * Connects a MyCollectionListAdapter.CourseListHolder to its row view. The constructor finds six
 * views by id in the source view and stores them in the holder's fields. unbind clears those
 * fields so the holder no longer refers to the views.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyCollectionListAdapter$CourseListHolder_ViewBinding<T extends MyCollectionListAdapter.CourseListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionListAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so the row
    // layout must contain all six ids with these view classes.
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'coursePrice'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'courseName'", TextView.class);
    target.courseDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'courseDes'", TextView.class);
    target.tv_bofan_num = Utils.findRequiredViewAsType(source, R.id.tv_bofan_num, "field 'tv_bofan_num'", TextView.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here rather than
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coursePrice = null;
    target.courseName = null;
    target.courseDes = null;
    target.tv_bofan_num = null;
    target.ivCourse = null;
    target.iv_select = null;

    this.target = null;
  }
}
