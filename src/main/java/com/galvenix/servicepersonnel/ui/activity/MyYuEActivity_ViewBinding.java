/*
 * Binds the balance screen: stores a pull-to-refresh frame, its list, an empty view, a count text
 * and a withdraw text in the target activity. Taps on tv_tixian go to tv_tixianClick(View), and
 * taps on the back layout go to onBackClick(View). unbind clears the six fields, then both
 * listeners, then the target reference, and it throws on a repeated call.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class MyYuEActivity_ViewBinding<T extends MyYuEActivity> implements Unbinder {
  protected T target;

  private View tvTixianView;

  private View rlLeftView;

  @UiThread
  public MyYuEActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The list is looked up by the id swipe_target but stored in recyclerView, so the layout id
    // and this line must agree whenever either side is renamed.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The frame must be a PtrClassicFrameLayout, or a subclass of it, or the lookup throws.
    target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
    // course_empty is kept as a plain View with no type check.
    target.course_empty = Utils.findRequiredView(source, R.id.course_empty, "field 'course_empty'");
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tv_tixian' and method 'tv_tixianClick'");
    target.tv_tixian = Utils.castView(view, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
    tvTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tixianClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onBackClick'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_title = null;
    target.rotate_header_list_view_frame = null;
    target.course_empty = null;
    target.tv_num = null;
    target.tv_tixian = null;

    tvTixianView.setOnClickListener(null);
    tvTixianView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    this.target = null;
  }
}
