/*
 * Binds the name, address, image and time views of a course cell into a
 * CourseInternationalTabAdapter.CourseListHolder and clears them again. The constructor looks up
 * each view by id in the given root, and unbind may then be called at most once.
 */
package com.galvenix.servicepersonnel.ui.adapter.courserevision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class CourseInternationalTabAdapter$CourseListHolder_ViewBinding<T extends CourseInternationalTabAdapter.CourseListHolder> implements Unbinder {
  /**
   * Holder that is being filled; unbind sets it to null, which marks this binding as spent.
   */
  protected T target;

  @UiThread
  public CourseInternationalTabAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent from source or the view found
    // is not a TextView.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'courseName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.courseName = null;
    target.tvAddress = null;
    target.ivCourse = null;
    target.tvTime = null;

    this.target = null;
  }
}
