/*
 * Attaches the activity's layout views to the target's fields and wires up click handling, then
 * undoes all of it on unbind. The constructor looks up each required view under source by id and
 * casts it to the field's type. For seven clickable views it also keeps the view in a private
 * field and installs a debounced listener that forwards to setRl_left or onViewClicked on target.
 * unbind clears every target field, detaches those seven listeners and drops target, so it must
 * run after the constructor and only once; a second call throws IllegalStateException.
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

public class DingDanResultDetailActivity_ViewBinding<T extends DingDanResultDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; being non-null is also the sign that the bindings are
   * still live.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one clickable view so unbind can remove its listener after
   * the matching target field has already been cleared.
   */
  private View view2131755265;

  private View view2131755597;

  private View view2131755487;

  private View view2131755486;

  private View view2131755492;

  private View view2131755493;

  private View view2131755491;

  @UiThread
  public DingDanResultDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view is looked up once and used twice, first cast into the field and then given the
    // listener, so both refer to the same instance.
    View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before the current
    // click has finished dispatching, so a rapid double tap reaches setRl_left once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    // This view and the five other onViewClicked views share one handler, so the activity must
    // tell them apart by the id of p0.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755597 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone' and method 'onViewClicked'");
    target.tv_user_phone = Utils.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    view2131755487 = view;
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
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.v_person_num = Utils.findRequiredView(source, R.id.v_person_num, "field 'v_person_num'");
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tv_order_cancel' and method 'onViewClicked'");
    target.tv_order_cancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tv_order_cancel'", TextView.class);
    view2131755486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.ll_count_down = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'll_count_down'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_service, "field 'tv_start_service' and method 'onViewClicked'");
    target.tv_start_service = Utils.castView(view, R.id.tv_start_service, "field 'tv_start_service'", TextView.class);
    view2131755492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_punch_clock, "field 'tv_punch_clock' and method 'onViewClicked'");
    // Cast to LinearLayout, so the layout element with this id must be a LinearLayout or the cast
    // check fails.
    target.tv_punch_clock = Utils.castView(view, R.id.tv_punch_clock, "field 'tv_punch_clock'", LinearLayout.class);
    view2131755493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonnelPostscript = Utils.findRequiredViewAsType(source, R.id.tv_personnel_postscript, "field 'tvPersonnelPostscript'", TextView.class);
    // Custom list type from the app's view package; the cast requires the layout to use exactly
    // that class or a subclass of it.
    target.rlvOtherPerson = Utils.findRequiredViewAsType(source, R.id.rlv_other_person, "field 'rlvOtherPerson'", MyListView.class);
    target.rlOtherPerson = Utils.findRequiredViewAsType(source, R.id.rl_other_person, "field 'rlOtherPerson'", RelativeLayout.class);
    target.service_layout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'service_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_workload, "field 'add_workload' and method 'onViewClicked'");
    target.add_workload = Utils.castView(view, R.id.add_workload, "field 'add_workload'", TextView.class);
    view2131755491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workload_fee = Utils.findRequiredViewAsType(source, R.id.workload_fee, "field 'workload_fee'", TextView.class);
    // Once the constructor returns, every bound field on target is non-null until unbind runs.
    target.add_fee_layout = Utils.findRequiredViewAsType(source, R.id.add_fee_layout, "field 'add_fee_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method check target and clear its fields before the instance field
    // is dropped.
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise reach the setOnClickListener calls
    // on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, any code in the activity that touches these fields gets null, so view work
    // must not continue past unbind.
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

    // Removing the listener first matters: otherwise the view would keep the anonymous listener,
    // and through it the activity, alive.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755597.setOnClickListener(null);
    view2131755597 = null;
    view2131755487.setOnClickListener(null);
    view2131755487 = null;
    view2131755486.setOnClickListener(null);
    view2131755486 = null;
    view2131755492.setOnClickListener(null);
    view2131755492 = null;
    view2131755493.setOnClickListener(null);
    view2131755493 = null;
    view2131755491.setOnClickListener(null);
    view2131755491 = null;

    // Dropping target last arms the guard above for any later call.
    this.target = null;
  }
}
