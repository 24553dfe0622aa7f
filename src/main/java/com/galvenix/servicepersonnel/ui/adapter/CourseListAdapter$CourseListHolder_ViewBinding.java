/*
 * Attaches the four text views and the image view of a course row to a CourseListHolder and later
 * detaches them. The constructor looks up each id in the row's root view and assigns the cast
 * result to the matching field. unbind nulls those fields and the target, so a second call throws
 * IllegalStateException.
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

public class CourseListAdapter$CourseListHolder_ViewBinding<T extends CourseListAdapter.CourseListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseListAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids differ from the field names, e.g. tv_price fills coursePrice. A missing or wrongly
    // typed view throws during construction.
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'coursePrice'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'courseName'", TextView.class);
    target.courseDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'courseDes'", TextView.class);
    target.tv_bofan_num = Utils.findRequiredViewAsType(source, R.id.tv_bofan_num, "field 'tv_bofan_num'", TextView.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coursePrice = null;
    target.courseName = null;
    target.courseDes = null;
    target.tv_bofan_num = null;
    target.ivCourse = null;

    this.target = null;
  }
}
