/*
 * Binds the views of a MyCollectionListActivity's layout onto its fields and routes clicks on four
 * views to its handler methods, then undoes all of it in unbind. The constructor looks up each
 * required view in source, casts it to the field's type and stores the clickable ones here so
 * their listeners can be removed later. unbind must follow construction exactly once, because it
 * sets target to null and a second call throws.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class MyCollectionListActivity_ViewBinding<T extends MyCollectionListActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Views kept only so unbind can detach the click listeners set in the constructor, one per
   * clickable view: tv_right, tv_delete, ll_select and rl_left, in field order.
   */
  private View view2131755597;

  private View view2131755361;

  private View view2131755386;

  private View view2131755265;

  /**
   * Runs on the UI thread. Each findRequired call throws if its id is missing from source or the
   * view has the wrong type, so a layout without one of these views fails here rather than leaving
   * a null field.
   */
  @UiThread
  public MyCollectionListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
    target.course_empty = Utils.findRequiredViewAsType(source, R.id.course_empty, "field 'course_empty'", LinearLayout.class);
    // The RecyclerView field is bound from the swipe_target id, not from an id that matches its
    // name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onTv_rightClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755597 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has reset it, so a
    // fast double tap calls onTv_rightClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTv_rightClick(clickedView);
      }
    });
    target.iv_selectAll = Utils.findRequiredViewAsType(source, R.id.iv_selectAll, "field 'iv_selectAll'", ImageView.class);
    target.re_delete = Utils.findRequiredViewAsType(source, R.id.re_delete, "field 're_delete'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onTv_deleteClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view2131755361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTv_deleteClick(clickedView);
      }
    });
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'onll_selectAllClick'");
    target.ll_select = Utils.castView(view, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    view2131755386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onll_selectAllClick(clickedView);
      }
    });
    // rl_left gets only a click handler; no field on target is assigned for it.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onBackClick'");
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rotate_header_list_view_frame = null;
    target.course_empty = null;
    target.recyclerView = null;
    target.tv_title = null;
    target.tv_right = null;
    target.iv_selectAll = null;
    target.re_delete = null;
    target.tv_delete = null;
    target.tv_select = null;
    target.ll_select = null;

    // Removing each listener drops the anonymous listener that refers to target, so the views no
    // longer point at the activity.
    view2131755597.setOnClickListener(null);
    view2131755597 = null;
    view2131755361.setOnClickListener(null);
    view2131755361 = null;
    view2131755386.setOnClickListener(null);
    view2131755386 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;

    this.target = null;
  }
}
