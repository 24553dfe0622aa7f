/*
 * Binds the invite-code screen: finds its title, phone, department, name and bind views in a root
 * view, stores them in the target activity, and routes clicks on five views to the single handler
 * target.onViewClicked(View). Because every click lands in the same method with the clicked view
 * as argument, the activity has to tell the sources apart itself, for example by view id. Each
 * clickable view is also kept in a private field so that unbind can detach its listener after
 * clearing the activity fields.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyInviteCodeActivity_ViewBinding<T extends MyInviteCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the listener captures target, so a listener
   * left attached would keep the activity reachable from the view.
   */
  private View tvRightView;

  private View rlInviteCodeDepartmentView;

  private View rlInviteCodeNameView;

  private View btInviteCodeBindView;

  /**
   * rl_left has no field on the activity, so this reference is the only way unbind can reach it.
   */
  private View rlLeftView;

  @UiThread
  public MyInviteCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    // The view is looked up once and then checked against TextView, so the same instance serves as
    // the field value and as the listener host.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores a further click that arrives before it re-enables clicks
    // on the next main-thread pass, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInviteCodePhone = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_phone, "field 'tvInviteCodePhone'", TextView.class);
    target.tvInviteCodeDepartment = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_department, "field 'tvInviteCodeDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invite_code_department, "field 'rlInviteCodeDepartment' and method 'onViewClicked'");
    target.rlInviteCodeDepartment = Utils.castView(view, R.id.rl_invite_code_department, "field 'rlInviteCodeDepartment'", RelativeLayout.class);
    rlInviteCodeDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInviteCodeName = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_name, "field 'tvInviteCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invite_code_name, "field 'rlInviteCodeName' and method 'onViewClicked'");
    target.rlInviteCodeName = Utils.castView(view, R.id.rl_invite_code_name, "field 'rlInviteCodeName'", RelativeLayout.class);
    rlInviteCodeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_invite_code_bind, "field 'btInviteCodeBind' and method 'onViewClicked'");
    target.btInviteCodeBind = Utils.castView(view, R.id.bt_invite_code_bind, "field 'btInviteCodeBind'", Button.class);
    btInviteCodeBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeftView = view;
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

    target.tvTitle = null;
    target.tvRight = null;
    target.tvInviteCodePhone = null;
    target.tvInviteCodeDepartment = null;
    target.rlInviteCodeDepartment = null;
    target.tvInviteCodeName = null;
    target.rlInviteCodeName = null;
    target.btInviteCodeBind = null;

    // Listeners are removed through the private references rather than the activity fields, which
    // are already null at this point.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlInviteCodeDepartmentView.setOnClickListener(null);
    rlInviteCodeDepartmentView = null;
    rlInviteCodeNameView.setOnClickListener(null);
    rlInviteCodeNameView = null;
    btInviteCodeBindView.setOnClickListener(null);
    btInviteCodeBindView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    this.target = null;
  }
}
