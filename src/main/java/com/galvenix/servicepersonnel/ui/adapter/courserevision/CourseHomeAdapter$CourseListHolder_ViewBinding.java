/*
 * Binds the four views of a course cell into a CourseHomeAdapter.CourseListHolder and clears them
 * again. The constructor looks up each view by id in the given root, and unbind may then be called
 * at most once.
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

public class CourseHomeAdapter$CourseListHolder_ViewBinding<T extends CourseHomeAdapter.CourseListHolder> implements Unbinder {
  /**
   * Holder that is being filled; unbind sets it to null, which marks this binding as spent.
   */
  protected T target;

  @UiThread
  public CourseHomeAdapter$CourseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent from source or the view found
    // is not a TextView.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'courseName'", TextView.class);
    target.readCount = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'readCount'", TextView.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.section = Utils.findRequiredViewAsType(source, R.id.course_section, "field 'section'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.courseName = null;
    target.readCount = null;
    target.ivCourse = null;
    target.section = null;

    this.target = null;
  }
}
