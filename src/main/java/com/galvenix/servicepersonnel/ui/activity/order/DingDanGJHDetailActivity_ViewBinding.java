/*
 * Binds the work-detail activity to its layout. The constructor finds thirty-seven views under a
 * root, assigns each to a field of the activity, and attaches debounced click listeners to nine of
 * them: one calls setRl_left and eight share onViewClicked. unbind nulls every one of those
 * fields, detaches the nine listeners through the view references kept here, and clears the
 * target, so a second call throws IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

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
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.ui.view.MyListView;

public class DingDanGJHDetailActivity_ViewBinding<T extends DingDanGJHDetailActivity> implements Unbinder {
  /**
   * Activity receiving the views. It is non-null only between construction and unbind, and unbind
   * checks it to detect a repeated call.
   */
  protected T target;

  /**
   * The nine fields below hold the clickable views as plain View objects so unbind can remove
   * their listeners after the activity's own fields are cleared. Each is assigned in the
   * constructor before its listener is attached.
   */
  private View rlLeftView;

  private View tvRightView;

  private View tvUserPhoneView;

  private View tvOrderCancelView;

  private View tvStartServiceView;

  private View tvPunchClockView;

  private View addWorkloadView;

  private View tvReportingServiceChargeView;

  private View tvPunchingCardView;

  /**
   * Must run on the UI thread with a root containing all thirty-seven ids. The first missing id or
   * wrong view class throws, and any fields already assigned stay set on the activity.
   */
  @UiThread
  public DingDanGJHDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looked up once as a plain View, then cast into the field and reused for the listener. The
    // description names the field and its handler so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftView = view;
    // The debounced listener ignores further clicks until it re-enables itself, which keeps a
    // rapid double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    // Eight views route to the same onViewClicked method, so that method has to branch on the view
    // it is passed to know which action was requested.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.tv_describe_later = Utils.findRequiredViewAsType(source, R.id.tv_describe_later, "field 'tv_describe_later'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
    target.llZhengjianType = Utils.findRequiredViewAsType(source, R.id.ll_zhengjian_type, "field 'llZhengjianType'", LinearLayout.class);
    target.tvPaiqi = Utils.findRequiredViewAsType(source, R.id.tv_paiqi, "field 'tvPaiqi'", TextView.class);
    target.tvChengshi = Utils.findRequiredViewAsType(source, R.id.tv_chengshi, "field 'tvChengshi'", TextView.class);
    target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
    // The user phone text is clickable as well and goes through the shared onViewClicked handler
    // rather than a handler of its own.
    view = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone' and method 'onViewClicked'");
    target.tv_user_phone = Utils.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    tvUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tv_person_num'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_personnel_requirement = Utils.findRequiredViewAsType(source, R.id.tv_personnel_requirement, "field 'tv_personnel_requirement'", TextView.class);
    target.ll_person_num = Utils.findRequiredViewAsType(source, R.id.ll_person_num, "field 'll_person_num'", LinearLayout.class);
    target.v_person_num = Utils.findRequiredView(source, R.id.v_person_num, "field 'v_person_num'");
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tv_order_cancel' and method 'onViewClicked'");
    target.tv_order_cancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tv_order_cancel'", TextView.class);
    tvOrderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The countdown text and its container are plain display fields with no listener, so they need
    // no separate View reference for unbind.
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.ll_count_down = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'll_count_down'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_service, "field 'tv_start_service' and method 'onViewClicked'");
    target.tv_start_service = Utils.castView(view, R.id.tv_start_service, "field 'tv_start_service'", TextView.class);
    tvStartServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_punch_clock, "field 'tv_punch_clock' and method 'onViewClicked'");
    // tv_punch_clock is cast to LinearLayout, not TextView, so the activity field must be declared
    // with a type that LinearLayout can be assigned to, or the cast here fails.
    target.tv_punch_clock = Utils.castView(view, R.id.tv_punch_clock, "field 'tv_punch_clock'", LinearLayout.class);
    tvPunchClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonnelPostscript = Utils.findRequiredViewAsType(source, R.id.tv_personnel_postscript, "field 'tvPersonnelPostscript'", TextView.class);
    // The other-person list is bound as the app's MyListView, so the lookup throws if the layout
    // holds any other class at this id.
    target.rlvOtherPerson = Utils.findRequiredViewAsType(source, R.id.rlv_other_person, "field 'rlvOtherPerson'", MyListView.class);
    target.rlOtherPerson = Utils.findRequiredViewAsType(source, R.id.rl_other_person, "field 'rlOtherPerson'", RelativeLayout.class);
    target.service_layout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'service_layout'", LinearLayout.class);
    // add_workload is another onViewClicked source. workload_fee and add_fee_layout, bound just
    // after it, have no listener.
    view = Utils.findRequiredView(source, R.id.add_workload, "field 'add_workload' and method 'onViewClicked'");
    target.add_workload = Utils.castView(view, R.id.add_workload, "field 'add_workload'", TextView.class);
    addWorkloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workload_fee = Utils.findRequiredViewAsType(source, R.id.workload_fee, "field 'workload_fee'", TextView.class);
    target.add_fee_layout = Utils.findRequiredViewAsType(source, R.id.add_fee_layout, "field 'add_fee_layout'", LinearLayout.class);
    target.ll_gjh = Utils.findRequiredViewAsType(source, R.id.ll_gjh, "field 'll_gjh'", LinearLayout.class);
    // The service charge button and the punching card button below are separate ids with separate
    // listeners, though both call the same handler.
    view = Utils.findRequiredView(source, R.id.tv_reporting_service_charge, "field 'tv_reporting_service_charge' and method 'onViewClicked'");
    target.tv_reporting_service_charge = Utils.castView(view, R.id.tv_reporting_service_charge, "field 'tv_reporting_service_charge'", TextView.class);
    tvReportingServiceChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_punching_card, "field 'tv_punching_card' and method 'onViewClicked'");
    target.tv_punching_card = Utils.castView(view, R.id.tv_punching_card, "field 'tv_punching_card'", TextView.class);
    tvPunchingCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vw_order_price and vw_order_line are kept as bare View objects, so no cast is done and any
    // view class at those ids is accepted.
    target.vw_order_price = Utils.findRequiredView(source, R.id.vw_order_price, "field 'vw_order_price'");
    target.vw_order_line = Utils.findRequiredView(source, R.id.vw_order_line, "field 'vw_order_line'");
    target.ll_order_time = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'll_order_time'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast when bindings were already cleared, since the View references below would then be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all thirty-seven fields means later code that still reads them gets a
    // NullPointerException instead of acting on views from a discarded layout.
    target.tv_title = null;
    target.rl_left = null;
    target.tv_right = null;
    target.tv_describe = null;
    target.tv_describe_later = null;
    target.tvNo = null;
    target.tvType = null;
    target.tvJiage = null;
    target.llZhengjianType = null;
    target.tvPaiqi = null;
    target.tvChengshi = null;
    target.tvDizhi = null;
    target.tv_user_phone = null;
    target.tv_person_num = null;
    target.tv_remark = null;
    target.tv_personnel_requirement = null;
    target.ll_person_num = null;
    target.v_person_num = null;
    target.tv_order_cancel = null;
    target.tv_count_down = null;
    target.ll_count_down = null;
    target.loading = null;
    target.tv_start_service = null;
    target.tv_punch_clock = null;
    target.tvPersonnelPostscript = null;
    target.rlvOtherPerson = null;
    target.rlOtherPerson = null;
    target.service_layout = null;
    target.add_workload = null;
    target.workload_fee = null;
    target.add_fee_layout = null;
    target.ll_gjh = null;
    target.tv_reporting_service_charge = null;
    target.tv_punching_card = null;
    target.vw_order_price = null;
    target.vw_order_line = null;
    target.ll_order_time = null;

    // Every one of the nine listeners captured target, so clearing them removes the last
    // references the views keep to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvUserPhoneView.setOnClickListener(null);
    tvUserPhoneView = null;
    tvOrderCancelView.setOnClickListener(null);
    tvOrderCancelView = null;
    tvStartServiceView.setOnClickListener(null);
    tvStartServiceView = null;
    tvPunchClockView.setOnClickListener(null);
    tvPunchClockView = null;
    addWorkloadView.setOnClickListener(null);
    addWorkloadView = null;
    tvReportingServiceChargeView.setOnClickListener(null);
    tvReportingServiceChargeView = null;
    tvPunchingCardView.setOnClickListener(null);
    tvPunchingCardView = null;

    // Done last, after every field and listener is released. The null target is what the guard at
    // the top tests on the next call.
    this.target = null;
  }
}
