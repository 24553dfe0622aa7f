/*
 * Finds the eight views of KeJieDanFragment and stores them in its fields. The two tab containers
 * get debounced click listeners that forward to onViewClicked. unbind clears the fields and
 * removes those listeners.
 */
package com.galvenix.servicepersonnel.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class KeJieDanFragment_ViewBinding<T extends KeJieDanFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can remove the click listeners after the target's fields are
   * cleared.
   */
  private View llSingleOrderView;

  private View llContinuationOrderView;

  @UiThread
  public KeJieDanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_single_order, "field 'llSingleOrder' and method 'onViewClicked'");
    target.llSingleOrder = Utils.castView(view, R.id.ll_single_order, "field 'llSingleOrder'", RelativeLayout.class);
    llSingleOrderView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not swap in the
    // child twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_continuation_order, "field 'llContinuationOrder' and method 'onViewClicked'");
    target.llContinuationOrder = Utils.castView(view, R.id.ll_continuation_order, "field 'llContinuationOrder'", RelativeLayout.class);
    llContinuationOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", RelativeLayout.class);
    target.tv_baojie = Utils.findRequiredViewAsType(source, R.id.tv_baojie, "field 'tv_baojie'", TextView.class);
    // The underline views are bound as plain View, so no type cast is checked for them.
    target.tv_baojie_line = Utils.findRequiredView(source, R.id.tv_baojie_line, "field 'tv_baojie_line'");
    target.tv_muying = Utils.findRequiredViewAsType(source, R.id.tv_muying, "field 'tv_muying'", TextView.class);
    target.tv_muying_line = Utils.findRequiredView(source, R.id.tv_muying_line, "field 'tv_muying_line'");
    target.llLayoutChild = Utils.findRequiredViewAsType(source, R.id.ll_layout_child, "field 'llLayoutChild'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSingleOrder = null;
    target.llContinuationOrder = null;
    target.llTab = null;
    target.tv_baojie = null;
    target.tv_baojie_line = null;
    target.tv_muying = null;
    target.tv_muying_line = null;
    target.llLayoutChild = null;

    // Removing the listeners drops their reference to the target, which would otherwise outlive
    // the unbind.
    llSingleOrderView.setOnClickListener(null);
    llSingleOrderView = null;
    llContinuationOrderView.setOnClickListener(null);
    llContinuationOrderView = null;

    this.target = null;
  }
}
