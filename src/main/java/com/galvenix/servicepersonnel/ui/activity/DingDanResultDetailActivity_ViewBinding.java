/*
 * Connects a DingDanResultDetailActivity to the views in its layout. The constructor finds each
 * required view under source by ID, writes it into the activity's fields and attaches click
 * listeners, and unbind undoes this once. Six views take clicks: rl_left calls setRl_left, and the
 * other five (tv_right, tv_user_phone, tv_order_cancel, tv_start_service, tv_punch_clock) all call
 * onViewClicked, so the activity must branch on the View it receives. Apart from target, the only
 * state is those six views, retained for unbinding.
 */
package com.galvenix.servicepersonnel.ui.activity;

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

public class DingDanResultDetailActivity_ViewBinding<T extends DingDanResultDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These six View fields mirror the clickable fields. They are kept separately because unbind
   * nulls the activity fields before it detaches listeners.
   */
  private View view2131755187;

  private View view2131755416;

  private View view2131755352;

  private View view2131755351;

  private View view2131755355;

  private View view2131755356;

  /**
   * Must be called on the UI thread with a source that contains every ID below. A missing ID, or a
   * view of the wrong class, makes ButterKnife's Utils throw IllegalStateException naming the
   * field.
   */
  @UiThread
  public DingDanResultDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // Looked up untyped so the View can be cast for the activity field and also stored in
    // view2131755187 for listener removal.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755187 = view;
    // DebouncingOnClickListener ignores a further click that arrives before its re-enable runs on
    // the main thread, then passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755416 = view;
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
    // tv_user_phone, tv_order_cancel, tv_start_service and tv_punch_clock follow the same pattern:
    // untyped lookup, cast, retain, then attach a listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone' and method 'onViewClicked'");
    target.tv_user_phone = Utils.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    view2131755352 = view;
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
    // Bound as a plain View without a cast, so any view class under this ID passes.
    target.v_person_num = Utils.findRequiredView(source, R.id.v_person_num, "field 'v_person_num'");
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tv_order_cancel' and method 'onViewClicked'");
    target.tv_order_cancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tv_order_cancel'", TextView.class);
    view2131755351 = view;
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
    view2131755355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_punch_clock, "field 'tv_punch_clock' and method 'onViewClicked'");
    // Despite its prefix, tv_punch_clock is cast to LinearLayout, so the activity field must
    // accept a LinearLayout and the layout element must be one.
    target.tv_punch_clock = Utils.castView(view, R.id.tv_punch_clock, "field 'tv_punch_clock'", LinearLayout.class);
    view2131755356 = view;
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
    // The local copy and null check make a repeated unbind throw IllegalStateException. Since
    // this.target is set to null only at the end, that check is what marks the binding as used.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field, including the non-clickable ones, so the activity no longer
    // references views from this layout.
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

    // Listeners are removed from the retained views because each anonymous listener holds target;
    // without this the views would keep the activity reachable.
    view2131755187.setOnClickListener(null);
    view2131755187 = null;
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755355.setOnClickListener(null);
    view2131755355 = null;
    view2131755356.setOnClickListener(null);
    view2131755356 = null;

    this.target = null;
  }
}
