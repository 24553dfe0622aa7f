/*
 * Binds the online-test home screen: stores nine views in the target activity, including a
 * MyListView, the title parts and the exam-guide layout, and attaches six click listeners. Five of
 * them, on iv_guide_know and the four ll_ layouts, all call onViewClicked(View), so the activity
 * must branch on the clicked view; rl_left goes to setRl_left(View). Each clickable view is kept
 * in its own private field because four have no activity field and unbind needs every one to
 * detach its listener. unbind clears activity fields, then listeners, then target.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.MyListView;

public class OnlineTestActivity_ViewBinding<T extends OnlineTestActivity> implements Unbinder {
  protected T target;

  /**
   * One private reference per clickable view, six in all, read only by unbind.
   */
  private View rlLeftView;

  private View ivGuideKnowView;

  private View llLookMoreView;

  private View llMyErrorView;

  private View llMyCollectionView;

  private View llMoreServiceView;

  @UiThread
  public OnlineTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field from the
    // quoted text.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    // The view under my_listview must be a MyListView or a subclass of it, or the lookup throws.
    target.my_listview = Utils.findRequiredViewAsType(source, R.id.my_listview, "field 'my_listview'", MyListView.class);
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    // rlExamGuide gets no listener; only iv_guide_know, bound next, reacts to taps.
    target.rlExamGuide = Utils.findRequiredViewAsType(source, R.id.rl_exam_guide, "field 'rlExamGuide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_guide_know, "field 'iv_guide_know' and method 'onViewClicked'");
    target.iv_guide_know = Utils.castView(view, R.id.iv_guide_know, "field 'iv_guide_know'", ImageView.class);
    ivGuideKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the four layouts receive only listeners and are never written to the activity.
    view = Utils.findRequiredView(source, R.id.ll_look_more, "method 'onViewClicked'");
    llLookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_error, "method 'onViewClicked'");
    llMyErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'onViewClicked'");
    llMyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_service, "method 'onViewClicked'");
    llMoreServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_more = null;
    target.iv_more = null;
    target.rl_left = null;
    target.my_listview = null;
    target.reTitle = null;
    target.rlList = null;
    target.rlExamGuide = null;
    target.iv_guide_know = null;

    // Listeners are cleared through the private fields, which still hold the views after the
    // activity fields above were nulled.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    ivGuideKnowView.setOnClickListener(null);
    ivGuideKnowView = null;
    llLookMoreView.setOnClickListener(null);
    llLookMoreView = null;
    llMyErrorView.setOnClickListener(null);
    llMyErrorView = null;
    llMyCollectionView.setOnClickListener(null);
    llMyCollectionView = null;
    llMoreServiceView.setOnClickListener(null);
    llMoreServiceView = null;

    // Setting target to null last makes the check at the top of unbind throw on any later call.
    this.target = null;
  }
}
