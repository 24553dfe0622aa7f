/*
 * Connects PracticalOperationActivity to its layout for ButterKnife. The constructor finds each
 * required view in source, stores it in the activity's fields, and attaches click listeners that
 * call setRl_left and submit. unbind nulls those fields, removes both listeners and drops the
 * target. A second unbind call throws IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class PracticalOperationActivity_ViewBinding<T extends PracticalOperationActivity> implements Unbinder {
  /**
   * Set until unbind; unbind uses null here to detect bindings already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View rlLeftView;

  private View submitVideoView;

  /**
   * Each findRequired call fails with an error naming the field if its id is missing from source.
   */
  @UiThread
  public PracticalOperationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap triggers the back check
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    target.mPracticalOperationList = Utils.findRequiredViewAsType(source, R.id.practical_operation_list, "field 'mPracticalOperationList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_video, "field 'submitVideo' and method 'submit'");
    target.submitVideo = Utils.castView(view, R.id.submit_video, "field 'submitVideo'", TextView.class);
    submitVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.marqueeText = Utils.findRequiredViewAsType(source, R.id.marquee_text, "field 'marqueeText'", TextView.class);
    target.llMarquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'llMarquee'", LinearLayout.class);
    target.tvOperationNull = Utils.findRequiredViewAsType(source, R.id.tv_operation_null_hint, "field 'tvOperationNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_left = null;
    target.mPracticalOperationList = null;
    target.submitVideo = null;
    target.marqueeText = null;
    target.llMarquee = null;
    target.tvOperationNull = null;

    // The listeners are removed before the references are dropped, so these views stop calling
    // into the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    submitVideoView.setOnClickListener(null);
    submitVideoView = null;

    this.target = null;
  }
}
