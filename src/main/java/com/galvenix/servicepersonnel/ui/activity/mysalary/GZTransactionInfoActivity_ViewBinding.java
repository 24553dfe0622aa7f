/*
 * Binds the thirteen display views of GZTransactionInfoActivity into its fields with Butter Knife,
 * wires the click on rl_left to setRl_left, and nulls everything again in unbind(). All the fields
 * are TextViews except ll_account_info, which is a LinearLayout. None of them gets a listener
 * here, so apart from the back control the binding only supplies view references. The activity
 * must not read these fields before the constructor runs or after unbind().
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class GZTransactionInfoActivity_ViewBinding<T extends GZTransactionInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); it is the only state that records whether this
   * binding is still live.
   */
  protected T target;

  private View rlLeftView;

  @UiThread
  public GZTransactionInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    target.tvBianji = Utils.findRequiredViewAsType(source, R.id.tv_bianji, "field 'tvBianji'", TextView.class);
    // ll_account_info is the one LinearLayout here, so a layout that gives this id another view
    // type fails the cast check in this call.
    target.ll_account_info = Utils.findRequiredViewAsType(source, R.id.ll_account_info, "field 'll_account_info'", LinearLayout.class);
    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_account_bank = Utils.findRequiredViewAsType(source, R.id.tv_account_bank, "field 'tv_account_bank'", TextView.class);
    target.tv_account_bankcard = Utils.findRequiredViewAsType(source, R.id.tv_account_bankcard, "field 'tv_account_bankcard'", TextView.class);
    View view;
    // Looked up just for its listener. The activity gets no field for rl_left, and the description
    // names only the method in the error message.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'setRl_left'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since this.target is nulled only after everything below has been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tvContent = null;
    target.tvMoney = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvState = null;
    target.tvBeizhu = null;
    target.tvBianji = null;
    target.ll_account_info = null;
    target.tv_account_name = null;
    target.tv_account_bank = null;
    target.tv_account_bankcard = null;

    // Detaching the listener drops the view's reference to the anonymous class that captures
    // target.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    this.target = null;
  }
}
