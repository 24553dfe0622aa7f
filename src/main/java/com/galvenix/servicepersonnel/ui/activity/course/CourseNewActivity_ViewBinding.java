/*
 * Connects CourseNewActivity's annotated fields and click method to views found in a source view.
 * The constructor finds each required view by id, casts it, stores it in the target, and attaches
 * debouncing click listeners to rl_back and image that forward to onViewClicked. unbind undoes
 * this: it nulls the fields, removes both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;

public class CourseNewActivity_ViewBinding<T extends CourseNewActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are kept only so that unbind can remove their click listeners.
   */
  private View rlBackView;

  private View imageView;

  @UiThread
  public CourseNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source; the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.classifySucess = Utils.findRequiredViewAsType(source, R.id.ll_classify_sucess, "field 'classifySucess'", RelativeLayout.class);
    target.course_empty = Utils.findRequiredView(source, R.id.course_empty, "field 'course_empty'");
    target.fragment_new_course_layout = Utils.findRequiredViewAsType(source, R.id.fragment_new_course_layout, "field 'fragment_new_course_layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.image = null;
    target.loading = null;
    target.classifySucess = null;
    target.course_empty = null;
    target.fragment_new_course_layout = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imageView.setOnClickListener(null);
    imageView = null;

    // target is cleared last, so any later unbind call hits the check above.
    this.target = null;
  }
}
