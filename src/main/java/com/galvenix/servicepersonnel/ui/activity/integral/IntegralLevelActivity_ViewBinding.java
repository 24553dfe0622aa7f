/*
 * Binds the integral-level screen's views into fields of an IntegralLevelActivity. Four views
 * route their clicks to the activity's single onViewClicked method, each through a debounced
 * listener. The constructor looks up each of the twenty-nine fields once, in layout order, from
 * the root view. unbind() nulls them all, then detaches the four listeners and clears the target,
 * so a second call throws. Each lookup is required, so a missing id or a mismatched view class
 * fails at bind time with the quoted field name.
 */
package com.galvenix.servicepersonnel.ui.activity.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.SlidingMonitorScrollView;

public class IntegralLevelActivity_ViewBinding<T extends IntegralLevelActivity> implements Unbinder {
  protected T target;

  /**
   * These four references are kept only for the clickable views, because unbind() needs them to
   * remove listeners. Views that are only fields need no such handle.
   */
  private View viewTvAccidentPunishment;

  private View viewRlBack;

  private View viewTvLevelRule;

  private View viewTvIntegralRecord;

  /**
   * Must run on the UI thread, since it touches views and sets listeners.
   */
  @UiThread
  public IntegralLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field names drop the underscore in the ids, so pb2 maps to pb_2, and pb3 to pb6 map the
    // same way below.
    target.pb2 = Utils.findRequiredViewAsType(source, R.id.pb_2, "field 'pb2'", ProgressBar.class);
    target.ivChuji = Utils.findRequiredViewAsType(source, R.id.iv_chuji, "field 'ivChuji'", ImageView.class);
    target.llChuji = Utils.findRequiredViewAsType(source, R.id.ll_chuji, "field 'llChuji'", LinearLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvUpgradeScore = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_score, "field 'tvUpgradeScore'", TextView.class);
    // vLine stays a plain View, so no cast is checked for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    View view;
    // Clickable views are found first as plain Views, then cast for their field. The stored uncast
    // view is the one that gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_accident_punishment, "field 'tvAccidentPunishment' and method 'onViewClicked'");
    target.tvAccidentPunishment = Utils.castView(view, R.id.tv_accident_punishment, "field 'tvAccidentPunishment'", TextView.class);
    viewTvAccidentPunishment = view;
    // Debouncing drops a click that arrives while an earlier one is still being handled, so a
    // quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llForPoints = Utils.findRequiredViewAsType(source, R.id.ll_for_points, "field 'llForPoints'", LinearLayout.class);
    // This screen's back button uses the id rl_back, not rl_left, so the activity's handler must
    // match that id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_level_rule, "field 'tvLevelRule' and method 'onViewClicked'");
    target.tvLevelRule = Utils.castView(view, R.id.tv_level_rule, "field 'tvLevelRule'", TextView.class);
    viewTvLevelRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title-bar container, bound as a field only, so it has no click handling here.
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
    // The four progress bars are bound in a row. Each must be a ProgressBar in the layout, or its
    // cast fails.
    target.pb3 = Utils.findRequiredViewAsType(source, R.id.pb_3, "field 'pb3'", ProgressBar.class);
    target.pb4 = Utils.findRequiredViewAsType(source, R.id.pb_4, "field 'pb4'", ProgressBar.class);
    target.pb5 = Utils.findRequiredViewAsType(source, R.id.pb_5, "field 'pb5'", ProgressBar.class);
    target.pb6 = Utils.findRequiredViewAsType(source, R.id.pb_6, "field 'pb6'", ProgressBar.class);
    target.ivZhongji = Utils.findRequiredViewAsType(source, R.id.iv_zhongji, "field 'ivZhongji'", ImageView.class);
    target.llZhongji = Utils.findRequiredViewAsType(source, R.id.ll_zhongji, "field 'llZhongji'", LinearLayout.class);
    target.ivGaoji = Utils.findRequiredViewAsType(source, R.id.iv_gaoji, "field 'ivGaoji'", ImageView.class);
    target.llGaoji = Utils.findRequiredViewAsType(source, R.id.ll_gaoji, "field 'llGaoji'", LinearLayout.class);
    target.ivJinpai = Utils.findRequiredViewAsType(source, R.id.iv_jinpai, "field 'ivJinpai'", ImageView.class);
    target.llJinpai = Utils.findRequiredViewAsType(source, R.id.ll_jinpai, "field 'llJinpai'", LinearLayout.class);
    target.ivShouxi = Utils.findRequiredViewAsType(source, R.id.iv_shouxi, "field 'ivShouxi'", ImageView.class);
    target.llShouxi = Utils.findRequiredViewAsType(source, R.id.ll_shouxi, "field 'llShouxi'", LinearLayout.class);
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", ImageView.class);
    // Fourth and last clickable view. All four forward to the same onViewClicked, which separates
    // them by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_integral_record, "field 'tvIntegralRecord' and method 'onViewClicked'");
    target.tvIntegralRecord = Utils.castView(view, R.id.tv_integral_record, "field 'tvIntegralRecord'", TextView.class);
    viewTvIntegralRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llIntergral = Utils.findRequiredViewAsType(source, R.id.ll_intergral, "field 'llIntergral'", LinearLayout.class);
    // This field's type is SlidingMonitorScrollView, so a standard ScrollView under sl_intergral
    // would fail the cast.
    target.slIntergral = Utils.findRequiredViewAsType(source, R.id.sl_intergral, "field 'slIntergral'", SlidingMonitorScrollView.class);
    // hslIntegral is a HorizontalScrollView, a separate scroller from the vertical one above.
    target.hslIntegral = Utils.findRequiredViewAsType(source, R.id.hsl_integral, "field 'hslIntegral'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind() clears target at its end, so this check makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order the constructor set them, so the activity drops its view
    // references before the listeners are removed.
    target.pb2 = null;
    target.ivChuji = null;
    target.llChuji = null;
    target.tvUpdate = null;
    target.tvUpgradeScore = null;
    target.vLine = null;
    target.tvAccidentPunishment = null;
    target.llForPoints = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvLevelRule = null;
    target.reTitle = null;
    target.pb3 = null;
    target.pb4 = null;
    target.pb5 = null;
    target.pb6 = null;
    target.ivZhongji = null;
    target.llZhongji = null;
    target.ivGaoji = null;
    target.llGaoji = null;
    target.ivJinpai = null;
    target.llJinpai = null;
    target.ivShouxi = null;
    target.llShouxi = null;
    target.ivBig = null;
    target.tvIntegralRecord = null;
    target.llIntergral = null;
    target.slIntergral = null;
    target.hslIntegral = null;

    // The listeners capture target, so detaching them breaks the last reference from these views
    // back to the activity.
    viewTvAccidentPunishment.setOnClickListener(null);
    viewTvAccidentPunishment = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewTvLevelRule.setOnClickListener(null);
    viewTvLevelRule = null;
    viewTvIntegralRecord.setOnClickListener(null);
    viewTvIntegralRecord = null;

    // Clearing target last is what arms the guard for a repeated call.
    this.target = null;
  }
}
