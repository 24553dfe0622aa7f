/*
 * Binds the four views of CourseFragment by id from the inflated layout into its fields; each
 * lookup throws, naming the field, if its id is missing. There are no click bindings, so unbind
 * only clears the fields and the target.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.classifySucess = Utils.findRequiredViewAsType(source, R.id.ll_classify_sucess, "field 'classifySucess'", LinearLayout.class);
    target.classifyLeft = Utils.findRequiredViewAsType(source, R.id.rlv_classify_left, "field 'classifyLeft'", RecyclerView.class);
    target.classifyRight = Utils.findRequiredViewAsType(source, R.id.rlv_classify_right, "field 'classifyRight'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifySucess = null;
    target.classifyLeft = null;
    target.classifyRight = null;
    target.loading = null;

    this.target = null;
  }
}
