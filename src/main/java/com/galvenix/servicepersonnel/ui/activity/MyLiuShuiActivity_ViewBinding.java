/*
 * Binds the transaction-detail screen: stores nine TextViews from the given root view in the
 * target activity and wires two click handlers, onViewClicked() for tv_bianji and setRl_left(View)
 * for the back layout. unbind clears the field references before the listeners and nulls
 * this.target last. After that, any further unbind throws.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyLiuShuiActivity_ViewBinding<T extends MyLiuShuiActivity> implements Unbinder {
  protected T target;

  /**
   * Holds tv_bianji for unbind, which still has to detach the listener after the activity field
   * has been cleared.
   */
  private View tvBianjiView;

  private View rlLeftView;

  @UiThread
  public MyLiuShuiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvShenyu = Utils.findRequiredViewAsType(source, R.id.tv_shenyu, "field 'tvShenyu'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bianji, "field 'tvBianji' and method 'onViewClicked'");
    target.tvBianji = Utils.castView(view, R.id.tv_bianji, "field 'tvBianji'", TextView.class);
    tvBianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here, so the handler cannot see which view was clicked;
        // only tv_bianji is wired to it.
        target.onViewClicked();
      }
    });
    // The back layout gets only a listener; the activity keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'setRl_left'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tvContent = null;
    target.tvMoney = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvShenyu = null;
    target.tvState = null;
    target.tvBeizhu = null;
    target.tvBianji = null;

    tvBianjiView.setOnClickListener(null);
    tvBianjiView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    this.target = null;
  }
}
