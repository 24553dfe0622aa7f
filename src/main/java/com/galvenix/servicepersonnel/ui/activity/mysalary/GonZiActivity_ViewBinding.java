/*
 * Binds GonZiActivity's annotated view fields and click handlers to views found under a source
 * view, and unbind reverses that. Each view that gets a click listener is also stored in its own
 * field so unbind can detach the listener later. Clicks go through DebouncingOnClickListener,
 * which drops further clicks until it re-enables itself on the main thread, so a fast double tap
 * reaches the handler once. unbind may be called only once.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class GonZiActivity_ViewBinding<T extends GonZiActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Keeps the rl_left view so unbind can remove its click listener after the target field is
   * cleared.
   */
  private View view2131755265;

  private View view2131755597;

  private View view2131755576;

  private View view2131755573;

  private View view2131755579;

  private View view2131755582;

  @UiThread
  public GonZiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view is looked up once and then used both for the cast field and for the click listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'setTv_right'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTv_right(p0);
      }
    });
    target.tv_yifa = Utils.findRequiredViewAsType(source, R.id.tv_yifa, "field 'tv_yifa'", TextView.class);
    target.tv_daifa = Utils.findRequiredViewAsType(source, R.id.tv_daifa, "field 'tv_daifa'", TextView.class);
    target.tv_wage_money = Utils.findRequiredViewAsType(source, R.id.tv_wage_money, "field 'tv_wage_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wage_withdrawal, "field 'tv_wage_withdrawal' and method 'setTv_wage_withdrawal'");
    target.tv_wage_withdrawal = Utils.castView(view, R.id.tv_wage_withdrawal, "field 'tv_wage_withdrawal'", TextView.class);
    view2131755576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTv_wage_withdrawal(p0);
      }
    });
    target.tv_take_into_wage = Utils.findRequiredViewAsType(source, R.id.tv_take_into_wage, "field 'tv_take_into_wage'", TextView.class);
    target.tv_total_wage = Utils.findRequiredViewAsType(source, R.id.tv_total_wage, "field 'tv_total_wage'", TextView.class);
    // These two views stay plain View fields, so no cast is done.
    target.vw_one = Utils.findRequiredView(source, R.id.vw_one, "field 'vw_one'");
    target.vw_two = Utils.findRequiredView(source, R.id.vw_two, "field 'vw_two'");
    view = Utils.findRequiredView(source, R.id.rel_question_mark, "field 'rel_question_mark' and method 'setIv_question_mark'");
    target.rel_question_mark = Utils.castView(view, R.id.rel_question_mark, "field 'rel_question_mark'", RelativeLayout.class);
    view2131755573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIv_question_mark(p0);
      }
    });
    // ll_one and ll_two have no fields in the activity, and they are looked up only to attach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'onViewClicked'");
    view2131755579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "method 'onViewClicked'");
    view2131755582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from referencing views of a layout that is being
    // released.
    target.tv_title = null;
    target.rl_left = null;
    target.tv_right = null;
    target.tv_yifa = null;
    target.tv_daifa = null;
    target.tv_wage_money = null;
    target.tv_wage_withdrawal = null;
    target.tv_take_into_wage = null;
    target.tv_total_wage = null;
    target.vw_one = null;
    target.vw_two = null;
    target.rel_question_mark = null;

    // Removing each listener breaks the link from the view back to the target held by the
    // anonymous listener.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755597.setOnClickListener(null);
    view2131755597 = null;
    view2131755576.setOnClickListener(null);
    view2131755576 = null;
    view2131755573.setOnClickListener(null);
    view2131755573 = null;
    view2131755579.setOnClickListener(null);
    view2131755579 = null;
    view2131755582.setOnClickListener(null);
    view2131755582 = null;

    // Cleared last because the steps above read the target.
    this.target = null;
  }
}
