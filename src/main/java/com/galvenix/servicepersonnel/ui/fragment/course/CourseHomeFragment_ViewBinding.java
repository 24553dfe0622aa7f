/*
 * Connects CourseHomeFragment to its layout: the constructor finds each required view in source,
 * casts it to the field's type and assigns it to target, and sends clicks on the inland image, the
 * international image and the "more" row to onViewClicked. Those three clickable views are also
 * kept in fields of their own so unbind can detach their listeners. unbind nulls the fragment's
 * fields, removes the listeners and clears target; a second call finds target null and throws.
 */
package com.galvenix.servicepersonnel.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.MyGridView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class CourseHomeFragment_ViewBinding<T extends CourseHomeFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views kept so unbind can remove their listeners: view2131756427 holds the "more"
   * row, view2131756425 the inland image and view2131756426 the international image.
   */
  private View view2131756427;

  private View view2131756425;

  private View view2131756426;

  @UiThread
  public CourseHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is not found in source; the quoted text names the
    // field in that failure message.
    target.fragment_course_home_layout = Utils.findRequiredViewAsType(source, R.id.fragment_course_home_layout, "field 'fragment_course_home_layout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_inland_course, "field 'ivInlandCourse' and method 'onViewClicked'");
    target.ivInlandCourse = Utils.castView(view, R.id.iv_inland_course, "field 'ivInlandCourse'", ImageView.class);
    view2131756425 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and then hands the view to
    // onViewClicked, which picks the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_international_course, "field 'ivInternationalCourse' and method 'onViewClicked'");
    target.ivInternationalCourse = Utils.castView(view, R.id.iv_international_course, "field 'ivInternationalCourse'", ImageView.class);
    view2131756426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_course_more, "field 'rlCourseMore' and method 'onViewClicked'");
    target.rlCourseMore = Utils.castView(view, R.id.rl_course_more, "field 'rlCourseMore'", RelativeLayout.class);
    view2131756427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvCourse = Utils.findRequiredViewAsType(source, R.id.gv_course, "field 'gvCourse'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding on to views after unbind.
    target.fragment_course_home_layout = null;
    target.ivInlandCourse = null;
    target.ivInternationalCourse = null;
    target.rlCourseMore = null;
    target.gvCourse = null;

    // Listeners are removed before the view references are dropped, since the reference is needed
    // to reach each view.
    view2131756425.setOnClickListener(null);
    view2131756425 = null;
    view2131756426.setOnClickListener(null);
    view2131756426 = null;
    view2131756427.setOnClickListener(null);
    view2131756427 = null;

    // Clearing target marks the bindings as released, so a later unbind throws.
    this.target = null;
  }
}
