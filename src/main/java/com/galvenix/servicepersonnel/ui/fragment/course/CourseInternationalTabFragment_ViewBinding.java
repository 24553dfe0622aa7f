/*
 * Finds CourseInternationalTabFragment's five view fields in the given root view and assigns them,
 * failing if any id is missing; unbind sets them back to null and throws if it is called again
 * after the bindings were cleared.
 */
package com.galvenix.servicepersonnel.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class CourseInternationalTabFragment_ViewBinding<T extends CourseInternationalTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseInternationalTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", GridView.class);
    // course_empty is declared as a plain View, so it is found without a cast to a narrower type.
    target.course_empty = Utils.findRequiredView(source, R.id.course_empty, "field 'course_empty'");
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'topTextView'", TextView.class);
    target.bottomTextView = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'bottomTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.gridView = null;
    target.course_empty = null;
    target.topTextView = null;
    target.bottomTextView = null;

    this.target = null;
  }
}
