/*
 * Connects the views of an AuthentificationMessageActivity layout to the activity's fields and
 * routes taps on four of them back into the activity, via ButterKnife's Utils lookups on a source
 * view. Three of those taps go to onViewClicked, and the tv_authentication tap goes to
 * setTv_authentication instead. unbind reverses the constructor. It clears every field, detaches
 * each stored listener and then forgets the target, after which the binding cannot be used again.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * T lets a subclass of the activity share this binding; the target is kept until unbind sets it to
 * null.
 */
public class AuthentificationMessageActivity_ViewBinding<T extends AuthentificationMessageActivity> implements Unbinder {
  protected T target;

  /**
   * view2131755265 and the three fields below it hold the clickable views, so unbind can detach
   * their listeners directly.
   */
  private View view2131755265;

  private View view2131755343;

  private View view2131755347;

  private View view2131755345;

  /**
   * Runs on the main thread. A missing id, or a view of the wrong class, makes Utils throw
   * IllegalStateException with the quoted field text, leaving the earlier fields already set.
   */
  @UiThread
  public AuthentificationMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The left-hand container is clickable as a whole; its tap reaches onViewClicked, like the
    // city text and the work-type row.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked serves three different views, so the activity must branch on the passed
        // view to tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCauseContent = Utils.findRequiredViewAsType(source, R.id.tv_cause_content, "field 'tvCauseContent'", TextView.class);
    target.tvCauseName = Utils.findRequiredViewAsType(source, R.id.tv_cause_name, "field 'tvCauseName'", TextView.class);
    target.etServicePersonalName = Utils.findRequiredViewAsType(source, R.id.et_service_personal_name, "field 'etServicePersonalName'", EditText.class);
    target.etServicePersonalIdcard = Utils.findRequiredViewAsType(source, R.id.et_service_personal_idcard, "field 'etServicePersonalIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_service_personal_city, "field 'tvServicePersonalCity' and method 'onViewClicked'");
    target.tvServicePersonalCity = Utils.castView(view, R.id.tv_service_personal_city, "field 'tvServicePersonalCity'", TextView.class);
    view2131755343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only this view is routed to setTv_authentication, so that method, not onViewClicked, sees
    // its taps; renaming either method means changing this listener.
    view = Utils.findRequiredView(source, R.id.tv_authentication, "field 'tvAuthentication' and method 'setTv_authentication'");
    target.tvAuthentication = Utils.castView(view, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    view2131755347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTv_authentication(p0);
      }
    });
    // v_city_line is fetched without a type and so is stored as a plain View.
    target.v_city_line = Utils.findRequiredView(source, R.id.v_city_line, "field 'v_city_line'");
    target.rl_expect_city = Utils.findRequiredViewAsType(source, R.id.rl_expect_city, "field 'rl_expect_city'", RelativeLayout.class);
    target.iv_city_right = Utils.findRequiredViewAsType(source, R.id.iv_city_right, "field 'iv_city_right'", ImageView.class);
    target.tvServicePersonalWorkType = Utils.findRequiredViewAsType(source, R.id.tv_service_personal_work_type, "field 'tvServicePersonalWorkType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_expect_work_type, "field 'rlExpectWorkType' and method 'onViewClicked'");
    target.rlExpectWorkType = Utils.castView(view, R.id.rl_expect_work_type, "field 'rlExpectWorkType'", RelativeLayout.class);
    view2131755345 = view;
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
    T target = this.target;
    // A second call throws here, since this.target is cleared last; without the check, the
    // setOnClickListener calls below would hit null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlLeft = null;
    target.tvTitle = null;
    target.tvCauseContent = null;
    target.tvCauseName = null;
    target.etServicePersonalName = null;
    target.etServicePersonalIdcard = null;
    target.tvServicePersonalCity = null;
    target.tvAuthentication = null;
    target.v_city_line = null;
    target.rl_expect_city = null;
    target.iv_city_right = null;
    target.tvServicePersonalWorkType = null;
    target.rlExpectWorkType = null;

    // Detaching each listener drops the reference that its anonymous class keeps to target through
    // the view.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755347.setOnClickListener(null);
    view2131755347 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;

    this.target = null;
  }
}
