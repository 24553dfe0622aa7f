/*
 * Attaches InfoInputFragment's annotated fields to views found under the given root and routes
 * clicks on the ID-type row and the submit button to setEt_job and setBt_login. The constructor
 * must run before any of those fields are used. unbind reverses it by nulling each field, removing
 * both click listeners and dropping the target, and a second unbind throws IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class InfoInputFragment_ViewBinding<T extends InfoInputFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131755666;

  private View view2131755621;

  @UiThread
  public InfoInputFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.et_service_name = Utils.findRequiredViewAsType(source, R.id.et_service_name, "field 'et_service_name'", EditText.class);
    target.er_id_num = Utils.findRequiredViewAsType(source, R.id.er_id_num, "field 'er_id_num'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_detail_phone = Utils.findRequiredViewAsType(source, R.id.et_detail_phone, "field 'et_detail_phone'", EditText.class);
    target.et_job = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'et_job'", TextView.class);
    // rl_job is fetched once as a plain View so the same instance serves both the field cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.rl_job, "field 'rl_job' and method 'setEt_job'");
    target.rl_job = Utils.castView(view, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    view2131755666 = view;
    // DebouncingOnClickListener ignores a click that comes right after another handled one, so a
    // quick double tap opens the dialog or submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEt_job(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'setBt_login'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    view2131755621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBt_login(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_service_name = null;
    target.er_id_num = null;
    target.et_name = null;
    target.et_detail_phone = null;
    target.et_job = null;
    target.rl_job = null;
    target.bt_login = null;
    target.phone = null;

    view2131755666.setOnClickListener(null);
    view2131755666 = null;
    view2131755621.setOnClickListener(null);
    view2131755621 = null;

    this.target = null;
  }
}
