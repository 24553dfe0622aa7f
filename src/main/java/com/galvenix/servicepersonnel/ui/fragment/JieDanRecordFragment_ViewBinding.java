/*
 * Binds and clears the three view fields of JieDanRecordFragment. The constructor looks up the
 * swipe layout, the empty-state container and the RecyclerView by id and casts each to its field
 * type. unbind nulls those fields and drops the target.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvenix.servicepersonnel.R;

public class JieDanRecordFragment_ViewBinding<T extends JieDanRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public JieDanRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if an id is missing or its view has the wrong type; the quoted text names the field
    // in that error.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.course_empty = Utils.findRequiredViewAsType(source, R.id.course_empty, "field 'course_empty'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeToLoadLayout = null;
    target.course_empty = null;
    target.recyclerView = null;

    this.target = null;
  }
}
