/*
 * Attaches the six views of a training-course row to the fields of a MyTrainAdapter.MyTrainHolder
 * and detaches them again. The constructor finds each id in the source view, casts it to the
 * declared widget type and assigns it to the holder. unbind sets all six fields and the target
 * back to null.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyTrainAdapter$MyTrainHolder_ViewBinding<T extends MyTrainAdapter.MyTrainHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyTrainAdapter$MyTrainHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout missing
    // any of these ids fails at construction.
    target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.tv_course_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_course_subtitle, "field 'tv_course_subtitle'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind; repeating it throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_course = null;
    target.iv = null;
    target.tv_type = null;
    target.tv_course_title = null;
    target.tv_course_subtitle = null;
    target.tv_price = null;

    this.target = null;
  }
}
