/*
 * Binds InfoActivity's view fields to views found under a given root view and routes six clickable
 * views to the activity's handler methods, then undoes both in unbind. The constructor looks up
 * each view by id through ButterKnife's Utils, which fail with an exception when a required id is
 * missing or the view has the wrong type. The six clickable views are also kept in this object's
 * own fields, so unbind can still remove their listeners after the activity's fields have been
 * nulled. Each instance supports exactly one unbind; a second call throws.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;

public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
  /**
   * Activity whose fields are filled and whose methods are called on click; it is set to null by
   * unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These six private fields keep the views that received click listeners, so unbind can detach
   * them without reading the activity's fields, which it has already cleared by then.
   */
  private View view2131755265;

  private View view2131755660;

  private View view2131755666;

  private View view2131755669;

  private View view2131755621;

  private View view2131755371;

  @UiThread
  public InfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the raw
    // view is also needed for the listener and the private field.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being handled, so rapid double taps call setRl_left once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rl_city' and method 'setRl_city'");
    target.rl_city = Utils.castView(view, R.id.rl_city, "field 'rl_city'", RelativeLayout.class);
    view2131755660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_city(p0);
      }
    });
    target.tv_choose_city = Utils.findRequiredViewAsType(source, R.id.tv_choose_city, "field 'tv_choose_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_job, "field 'rl_job' and method 'setRl_job'");
    target.rl_job = Utils.castView(view, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    view2131755666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_job(p0);
      }
    });
    // Looked up as TextView, so the activity's et_job field must accept a TextView and the layout
    // view at this id must be one.
    target.et_job = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'et_job'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_year, "field 'rl_year' and method 'setRl_year'");
    target.rl_year = Utils.castView(view, R.id.rl_year, "field 'rl_year'", RelativeLayout.class);
    view2131755669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_year(p0);
      }
    });
    target.tv_chooseyear = Utils.findRequiredViewAsType(source, R.id.tv_chooseyear, "field 'tv_chooseyear'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    target.et_skill = Utils.findRequiredViewAsType(source, R.id.et_skill, "field 'et_skill'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'setBt_login'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    view2131755621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBt_login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'll_city' and method 'setLl_city'");
    // The view at ll_city must be a RelativeLayout; castView throws if the layout holds another
    // type there.
    target.ll_city = Utils.castView(view, R.id.ll_city, "field 'll_city'", RelativeLayout.class);
    view2131755371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_city(p0);
      }
    });
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // LoadingLayout is an app class, so the layout must use that class at the loading id for the
    // type check to pass.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  /**
   * Clears every field set in the constructor so the activity no longer refers to its views;
   * throws IllegalStateException if bindings were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_left = null;
    target.tv_title = null;
    target.rl_city = null;
    target.tv_choose_city = null;
    target.rl_job = null;
    target.et_job = null;
    target.rl_year = null;
    target.tv_chooseyear = null;
    target.tv_address = null;
    target.et_detail_address = null;
    target.et_skill = null;
    target.bt_login = null;
    target.ll_city = null;
    target.et_money = null;
    target.et_name = null;
    target.scrollView = null;
    target.loading = null;

    // Listeners are removed because each anonymous listener captures target, and a view kept alive
    // elsewhere would otherwise keep calling into the activity.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755660.setOnClickListener(null);
    view2131755660 = null;
    view2131755666.setOnClickListener(null);
    view2131755666 = null;
    view2131755669.setOnClickListener(null);
    view2131755669 = null;
    view2131755621.setOnClickListener(null);
    view2131755621 = null;
    view2131755371.setOnClickListener(null);
    view2131755371 = null;

    // Cleared last, so a later unbind fails the null check instead of running on a half-cleared
    // activity.
    this.target = null;
  }
}
