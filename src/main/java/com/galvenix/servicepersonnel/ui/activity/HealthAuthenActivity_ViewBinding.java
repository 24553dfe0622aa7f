/*
 * Connects HealthAuthenActivity's view fields to the views under a source view and routes their
 * clicks to its handler methods. The constructor looks up each required id and casts it to the
 * field's type. For the eight clickable views, it also keeps the view in a view2131… field and
 * attaches a DebouncingOnClickListener that calls the matching set… method. unbind nulls the
 * target's ten fields, detaches each stored listener and drops the stored views.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class HealthAuthenActivity_ViewBinding<T extends HealthAuthenActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each stored view exists so that unbind can detach its listener.
   */
  private View view2131755617;

  private View view2131755618;

  private View view2131755619;

  private View view2131755620;

  private View view2131755621;

  private View view2131755265;

  private View view2131755615;

  private View view2131755616;

  @UiThread
  public HealthAuthenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'iv_front' and method 'setIv_front'");
    target.iv_front = Utils.castView(view, R.id.iv_front, "field 'iv_front'", ImageView.class);
    view2131755617 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setIv_front(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_behind, "field 'iv_behind' and method 'setIv_behind'");
    target.iv_behind = Utils.castView(view, R.id.iv_behind, "field 'iv_behind'", ImageView.class);
    view2131755618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setIv_behind(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_healt_font, "field 'iv_healt_font' and method 'setIv_healt_font'");
    target.iv_healt_font = Utils.castView(view, R.id.iv_healt_font, "field 'iv_healt_font'", ImageView.class);
    view2131755619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setIv_healt_font(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_healt_behind, "field 'iv_healt_behind' and method 'setIv_healt_behind'");
    target.iv_healt_behind = Utils.castView(view, R.id.iv_healt_behind, "field 'iv_healt_behind'", ImageView.class);
    view2131755620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setIv_healt_behind(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'setBt_login'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    view2131755621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setBt_login(view);
      }
    });
    // tv_title has no click handler, so it is bound directly and no view is stored for it.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setRl_left(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time, "field 'start_time' and method 'setStart_time'");
    target.start_time = Utils.castView(view, R.id.start_time, "field 'start_time'", TextView.class);
    view2131755615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setStart_time(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'end_time' and method 'setEnd_time'");
    target.end_time = Utils.castView(view, R.id.end_time, "field 'end_time'", TextView.class);
    view2131755616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setEnd_time(view);
      }
    });
    // tv_cause_content is display-only, like tv_title, and gets no listener.
    target.tv_cause_content = Utils.findRequiredViewAsType(source, R.id.tv_cause_content, "field 'tv_cause_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_front = null;
    target.iv_behind = null;
    target.iv_healt_font = null;
    target.iv_healt_behind = null;
    target.bt_login = null;
    target.tv_title = null;
    target.rl_left = null;
    target.start_time = null;
    target.end_time = null;
    target.tv_cause_content = null;

    // Detaching the listeners stops the views from calling into the activity after unbinding.
    view2131755617.setOnClickListener(null);
    view2131755617 = null;
    view2131755618.setOnClickListener(null);
    view2131755618 = null;
    view2131755619.setOnClickListener(null);
    view2131755619 = null;
    view2131755620.setOnClickListener(null);
    view2131755620 = null;
    view2131755621.setOnClickListener(null);
    view2131755621 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755615.setOnClickListener(null);
    view2131755615 = null;
    view2131755616.setOnClickListener(null);
    view2131755616 = null;

    // Cleared last, so the guard above rejects any later unbind.
    this.target = null;
  }
}
