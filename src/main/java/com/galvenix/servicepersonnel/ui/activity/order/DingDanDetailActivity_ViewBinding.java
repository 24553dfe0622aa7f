/*
 * Binds the order-detail activity to its layout. The constructor looks up twenty-one views under a
 * given root, stores each in a field of the target activity, and wires three of them to click
 * handlers on that activity. unbind reverses this: it clears the activity's view fields, detaches
 * the three listeners and drops the target, so it can succeed once per binding.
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

public class DingDanDetailActivity_ViewBinding<T extends DingDanDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set from construction until unbind, and a null
   * value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Plain View references, kept so unbind can still reach the clickable views and remove their
   * listeners after the activity's typed fields are nulled.
   */
  private View rlLeftView;

  private View tvRightView;

  private View tvGrabSingleView;

  /**
   * Must run on the UI thread with a source root that contains every id looked up. A missing id or
   * a view of the wrong class makes the lookup throw, leaving earlier fields assigned and later
   * ones unset.
   */
  @UiThread
  public DingDanDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A clickable view is found once as a plain View, then cast for the field and reused for the
    // listener. Its description names both the field and the handler so either shows in the error
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself after a
    // previous click, so a quick double tap calls setRl_left once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // tv_right and tv_grab_single both call onViewClicked, so that method has to tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llOrdertime = Utils.findRequiredViewAsType(source, R.id.ll_ordertime, "field 'llOrdertime'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
    target.llZhengjianType = Utils.findRequiredViewAsType(source, R.id.ll_zhengjian_type, "field 'llZhengjianType'", LinearLayout.class);
    target.tvPaiqi = Utils.findRequiredViewAsType(source, R.id.tv_paiqi, "field 'tvPaiqi'", TextView.class);
    target.tvChengshi = Utils.findRequiredViewAsType(source, R.id.tv_chengshi, "field 'tvChengshi'", TextView.class);
    target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tv_person_num'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_personnel_requirement = Utils.findRequiredViewAsType(source, R.id.tv_personnel_requirement, "field 'tv_personnel_requirement'", TextView.class);
    target.ll_person_num = Utils.findRequiredViewAsType(source, R.id.ll_person_num, "field 'll_person_num'", LinearLayout.class);
    target.v_person_num = Utils.findRequiredView(source, R.id.v_person_num, "field 'v_person_num'");
    view = Utils.findRequiredView(source, R.id.tv_grab_single, "field 'tv_grab_single' and method 'onViewClicked'");
    target.tv_grab_single = Utils.castView(view, R.id.tv_grab_single, "field 'tv_grab_single'", TextView.class);
    tvGrabSingleView = view;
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
    T target = this.target;
    // After a first unbind the target is null, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_left = null;
    target.tv_right = null;
    target.tvNo = null;
    target.tvType = null;
    target.llOrdertime = null;
    target.tvOrderTime = null;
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

    // Each anonymous listener captured target, so removing it breaks that reference from the view
    // back to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvGrabSingleView.setOnClickListener(null);
    tvGrabSingleView = null;

    this.target = null;
  }
}
