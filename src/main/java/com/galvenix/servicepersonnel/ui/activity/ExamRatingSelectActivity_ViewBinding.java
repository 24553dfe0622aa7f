/*
 * Connects ExamRatingSelectActivity's annotated fields and click methods to the views under a
 * given root. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it, and for the back row and the three clickable rows attaches a debouncing listener
 * that calls setRl_left or onClick. unbind reverses this by clearing every field and listener and
 * nulling target, so a second call throws IllegalStateException.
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

public class ExamRatingSelectActivity_ViewBinding<T extends ExamRatingSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View rlLeftView;

  private View rlTheoryView;

  private View rlPracticalOperationView;

  private View ratingStandardsView;

  @UiThread
  public ExamRatingSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or of
    // another type, so layout edits must keep these ids and classes.
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'reTitle'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    // rl_theory, rl_practical_operation and rating_standards all forward to the same onClick,
    // which switches on the view id.
    view = Utils.findRequiredView(source, R.id.rl_theory, "field 'rlTheory' and method 'onClick'");
    target.rlTheory = Utils.castView(view, R.id.rl_theory, "field 'rlTheory'", RelativeLayout.class);
    rlTheoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_practical_operation, "field 'rlPracticalOperation' and method 'onClick'");
    target.rlPracticalOperation = Utils.castView(view, R.id.rl_practical_operation, "field 'rlPracticalOperation'", RelativeLayout.class);
    rlPracticalOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_standards, "field 'ratingStandards' and method 'onClick'");
    target.ratingStandards = Utils.castView(view, R.id.rating_standards, "field 'ratingStandards'", ImageView.class);
    ratingStandardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRatingStandards = Utils.findRequiredViewAsType(source, R.id.ll_rating_standards, "field 'llRatingStandards'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reTitle = null;
    target.tv_title = null;
    target.rl_left = null;
    target.line = null;
    target.rlTheory = null;
    target.rlPracticalOperation = null;
    target.ratingStandards = null;
    target.llRatingStandards = null;
    target.imgBack = null;

    // Clearing the listeners stops these views from keeping references to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlTheoryView.setOnClickListener(null);
    rlTheoryView = null;
    rlPracticalOperationView.setOnClickListener(null);
    rlPracticalOperationView = null;
    ratingStandardsView.setOnClickListener(null);
    ratingStandardsView = null;

    this.target = null;
  }
}
