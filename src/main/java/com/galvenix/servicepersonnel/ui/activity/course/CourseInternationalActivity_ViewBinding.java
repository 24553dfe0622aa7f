/*
 * Connects CourseInternationalActivity's views to its fields. Only rl_back gets a click listener,
 * which calls onViewClicked. The constructor finds each view in the source view by id and casts it
 * to the field's type. unbind nulls those fields, detaches the one listener and clears the target,
 * so a second unbind throws IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;

public class CourseInternationalActivity_ViewBinding<T extends CourseInternationalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back button's listener after target.rl_back has been nulled.
   */
  private View view2131755403;

  @UiThread
  public CourseInternationalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing rl_back id throws here. The message names both the field and the onViewClicked
    // method.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view2131755403 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked, and so
    // finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.classifySucess = Utils.findRequiredViewAsType(source, R.id.ll_classify_sucess, "field 'classifySucess'", RelativeLayout.class);
    // course_empty is declared as a plain View, so it is found without any cast.
    target.course_empty = Utils.findRequiredView(source, R.id.course_empty, "field 'course_empty'");
    target.fragment_new_course_layout = Utils.findRequiredViewAsType(source, R.id.fragment_new_course_layout, "field 'fragment_new_course_layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.loading = null;
    target.classifySucess = null;
    target.course_empty = null;
    target.fragment_new_course_layout = null;

    view2131755403.setOnClickListener(null);
    view2131755403 = null;

    this.target = null;
  }
}
