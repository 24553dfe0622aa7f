/*
 * Binds the views of an AuthentificationDialogActivity layout to fields on the activity and sends
 * taps on four of them to its onViewClicked handler, using ButterKnife's Utils lookups on the
 * given source view. The constructor does every lookup and installs every listener in one pass.
 * unbind undoes both: it clears the activity's fields and detaches each listener through the view
 * it was stored in. The two must run in that order, and unbind may run only once per binding.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * T lets a subclass of the activity reuse this binding; target stays set from the constructor
 * until unbind clears it.
 */
public class AuthentificationDialogActivity_ViewBinding<T extends AuthentificationDialogActivity> implements Unbinder {
  protected T target;

  /**
   * Each view2131755263-style field keeps a clickable view whose listener the constructor
   * installed, so unbind can remove that listener without searching the layout again.
   */
  private View view2131755263;

  private View view2131755343;

  private View view2131755347;

  private View view2131755345;

  /**
   * Must run on the main thread. Every lookup is required: if source lacks an id, or the view is
   * of another class, Utils throws IllegalStateException quoting the field text, and the binding
   * stops partway with earlier fields already set.
   */
  @UiThread
  public AuthentificationDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sl_city = Utils.findRequiredViewAsType(source, R.id.sl_city, "field 'sl_city'", ScrollView.class);
    // Clickable views are fetched untyped first, so the same View object can be stored for unbind
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131755263 = view;
    // DebouncingOnClickListener drops a click that lands before the previous debounced click has
    // been re-enabled on the main looper, so a quick double tap calls onViewClicked once. The
    // anonymous listener captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share onViewClicked, so the activity has to branch on the
        // passed view to know which one was tapped.
        target.onViewClicked(p0);
      }
    });
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvCauseContent = Utils.findRequiredViewAsType(source, R.id.tv_cause_content, "field 'tvCauseContent'", TextView.class);
    target.etServicePersonalName = Utils.findRequiredViewAsType(source, R.id.et_service_personal_name, "field 'etServicePersonalName'", EditText.class);
    target.etServicePersonalIdcard = Utils.findRequiredViewAsType(source, R.id.et_service_personal_idcard, "field 'etServicePersonalIdcard'", EditText.class);
    // Here the city text itself is the tap target, not its rlExpectCity container bound just
    // below, which gets no listener.
    view = Utils.findRequiredView(source, R.id.tv_service_personal_city, "field 'tvServicePersonalCity' and method 'onViewClicked'");
    target.tvServicePersonalCity = Utils.castView(view, R.id.tv_service_personal_city, "field 'tvServicePersonalCity'", TextView.class);
    view2131755343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlExpectCity = Utils.findRequiredViewAsType(source, R.id.rl_expect_city, "field 'rlExpectCity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_authentication, "field 'tvAuthentication' and method 'onViewClicked'");
    target.tvAuthentication = Utils.castView(view, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    view2131755347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // this.target is nulled only at the end, so a second call fails here rather than calling
    // setOnClickListener on already-nulled view fields and throwing NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer holds the layout's views through them once
    // unbind returns.
    target.sl_city = null;
    target.ivClose = null;
    target.rlClose = null;
    target.ivHeadImg = null;
    target.tvCauseContent = null;
    target.etServicePersonalName = null;
    target.etServicePersonalIdcard = null;
    target.tvServicePersonalCity = null;
    target.rlExpectCity = null;
    target.tvAuthentication = null;
    target.tvServicePersonalWorkType = null;
    target.rlExpectWorkType = null;

    // Removing each listener breaks the chain from view to listener to the captured activity.
    view2131755263.setOnClickListener(null);
    view2131755263 = null;
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755347.setOnClickListener(null);
    view2131755347 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;

    this.target = null;
  }
}
