/*
 * Connects CourseDetailActivity's views and click handlers to a given root view and later releases
 * them. The constructor looks up each required view by id, casts it and stores it in a field of
 * the target; four views also get debounced click listeners that forward to the target's handler
 * methods. unbind() nulls those fields, detaches the listeners and drops the target, and it may
 * succeed only once.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so that unbind can remove the listeners set on them.
   */
  private View llShoucanView;

  private View llFenxiangView;

  private View rlLeftView;

  private View btnBuyView;

  @UiThread
  public CourseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the
    // expected type. The description string is used in that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.video_bg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'video_bg'", ImageView.class);
    target.iv_shoucan = Utils.findRequiredViewAsType(source, R.id.iv_shoucan, "field 'iv_shoucan'", ImageView.class);
    target.tv_shoucan = Utils.findRequiredViewAsType(source, R.id.tv_shoucan, "field 'tv_shoucan'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", StandardGSYVideoPlayer.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // ll_shoucan is both stored in a field and given a click handler, so it is fetched untyped,
    // cast separately, then wired.
    view = Utils.findRequiredView(source, R.id.ll_shoucan, "field 'llShoucan' and method 'onLlShoucanClicked'");
    target.llShoucan = Utils.castView(view, R.id.ll_shoucan, "field 'llShoucan'", LinearLayout.class);
    llShoucanView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread's next frame, so a
    // rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlShoucanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenxiang, "field 'llFenxiang' and method 'onLlFenxiangClicked'");
    target.llFenxiang = Utils.castView(view, R.id.ll_fenxiang, "field 'llFenxiang'", LinearLayout.class);
    llFenxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlFenxiangClicked();
      }
    });
    target.ivFenxiang = Utils.findRequiredViewAsType(source, R.id.iv_fenxiang, "field 'ivFenxiang'", ImageView.class);
    target.tvFenxiang = Utils.findRequiredViewAsType(source, R.id.tv_fenxiang, "field 'tvFenxiang'", TextView.class);
    // rl_left and btn_buy have no target field. They are bound only for their click handlers,
    // which receive the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onBackClick'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.img = null;
    target.video_bg = null;
    target.iv_shoucan = null;
    target.tv_shoucan = null;
    target.videoplayer = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llShoucan = null;
    target.llFenxiang = null;
    target.ivFenxiang = null;
    target.tvFenxiang = null;

    // Removing the listeners stops these views from holding the target through the anonymous
    // listener classes.
    llShoucanView.setOnClickListener(null);
    llShoucanView = null;
    llFenxiangView.setOnClickListener(null);
    llFenxiangView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;

    this.target = null;
  }
}
