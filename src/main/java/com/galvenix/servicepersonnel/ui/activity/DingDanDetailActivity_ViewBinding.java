/*
 * Connects a DingDanDetailActivity to the views in its inflated layout. The constructor finds each
 * required view under source by ID, writes it into the activity's fields and attaches click
 * listeners, and unbind reverses all of that. Three views take clicks: rl_left calls setRl_left,
 * while tv_right and tv_grab_single both call onViewClicked. Besides target, the only state is
 * those three views, retained for unbinding; the constructor runs first, and unbind may run only
 * once.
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

public class DingDanDetailActivity_ViewBinding<T extends DingDanDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the rl_left View itself so unbind can still remove its listener after the activity field
   * has been nulled.
   */
  private View view2131755187;

  private View view2131755416;

  private View view2131755333;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException if an ID is absent
   * from source or the view is not of the requested class. The layout and the activity's field
   * types must therefore match these calls.
   */
  @UiThread
  public DingDanDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // Fetched untyped first so the same View can be cast into the field and also kept for
    // unbinding; the description string names the method, so an error also points at the click
    // binding.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755187 = view;
    // DebouncingOnClickListener ignores a further click that arrives before its re-enable runs on
    // the main thread, then forwards the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    // tv_right and tv_grab_single share onViewClicked, so the activity has to tell them apart from
    // the View argument.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
    target.llZhengjianType = Utils.findRequiredViewAsType(source, R.id.ll_zhengjian_type, "field 'llZhengjianType'", LinearLayout.class);
    target.tvPaiqi = Utils.findRequiredViewAsType(source, R.id.tv_paiqi, "field 'tvPaiqi'", TextView.class);
    target.tvChengshi = Utils.findRequiredViewAsType(source, R.id.tv_chengshi, "field 'tvChengshi'", TextView.class);
    target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tv_person_num'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_personnel_requirement = Utils.findRequiredViewAsType(source, R.id.tv_personnel_requirement, "field 'tv_personnel_requirement'", TextView.class);
    target.ll_person_num = Utils.findRequiredViewAsType(source, R.id.ll_person_num, "field 'll_person_num'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class under this ID is accepted.
    target.v_person_num = Utils.findRequiredView(source, R.id.v_person_num, "field 'v_person_num'");
    view = Utils.findRequiredView(source, R.id.tv_grab_single, "field 'tv_grab_single' and method 'onViewClicked'");
    target.tv_grab_single = Utils.castView(view, R.id.tv_grab_single, "field 'tv_grab_single'", TextView.class);
    view2131755333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.ll_order_time = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'll_order_time'", LinearLayout.class);
    target.vw_order_line = Utils.findRequiredView(source, R.id.vw_order_line, "field 'vw_order_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and checking it for null makes a second unbind fail with
    // IllegalStateException instead of touching cleared fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_left = null;
    target.tv_right = null;
    target.tvNo = null;
    target.tvType = null;
    target.tvJiage = null;
    target.llZhengjianType = null;
    target.tvPaiqi = null;
    target.tvChengshi = null;
    target.tvDizhi = null;
    target.tv_person_num = null;
    target.tv_remark = null;
    target.tv_personnel_requirement = null;
    target.ll_person_num = null;
    target.v_person_num = null;
    target.tv_grab_single = null;
    target.loading = null;
    target.ll_order_time = null;
    target.vw_order_line = null;

    // Each anonymous listener captures target, so leaving it on a view would keep the activity
    // reachable through that view.
    view2131755187.setOnClickListener(null);
    view2131755187 = null;
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755333.setOnClickListener(null);
    view2131755333 = null;

    // Cleared last so that the null check at the top marks this binding as spent.
    this.target = null;
  }
}
