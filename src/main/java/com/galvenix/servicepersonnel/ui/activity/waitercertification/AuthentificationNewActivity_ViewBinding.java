/*
 * Binds the widgets of an AuthentificationNewActivity layout to fields on the activity and sends
 * taps on seven of them to the activity's single onViewClicked handler. The constructor looks up
 * every view from source with ButterKnife's Utils. For each clickable view it installs a debounced
 * listener and saves that view in a private field. unbind clears the activity's fields, removes
 * those listeners through the saved views and drops the target, so each binding is undone exactly
 * once.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * T lets the binding also serve a subclass of AuthentificationNewActivity; target stays set from
 * the constructor until unbind.
 */
public class AuthentificationNewActivity_ViewBinding<T extends AuthentificationNewActivity> implements Unbinder {
  protected T target;

  /**
   * These seven view fields exist only so unbind can reach each clickable view and clear its
   * listener; the activity never sees them.
   */
  private View view2131755289;

  private View view2131755351;

  private View view2131755286;

  private View view2131755353;

  private View view2131755345;

  private View view2131755342;

  private View view2131755347;

  /**
   * Must be called on the main thread with the inflated layout as source. Every lookup is
   * required, so a missing id or a mismatched class throws IllegalStateException naming the field,
   * and the fields bound before it stay set.
   */
  @UiThread
  public AuthentificationNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each clickable view is found as a plain View, kept for unbind, then cast to the field's
    // type; the cast fails if the layout uses a different widget class.
    view = Utils.findRequiredView(source, R.id.tv_authentication, "field 'tvAuthentication' and method 'onViewClicked'");
    target.tvAuthentication = Utils.castView(view, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    view2131755347 = view;
    // A debounced listener ignores a tap that arrives before the last debounced tap has been
    // re-enabled on the main looper, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTipsLayout = Utils.findRequiredViewAsType(source, R.id.ll_tips_layout, "field 'llTipsLayout'", LinearLayout.class);
    // The upload and delete images for the negative and positive sides each get their own listener
    // but share onViewClicked, which must branch on the passed view to tell the four apart.
    view = Utils.findRequiredView(source, R.id.iv_upload_id_card_negative, "field 'ivUploadIdCardNegative' and method 'onViewClicked'");
    target.ivUploadIdCardNegative = Utils.castView(view, R.id.iv_upload_id_card_negative, "field 'ivUploadIdCardNegative'", ImageView.class);
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_negative, "field 'ivDeleteNegative' and method 'onViewClicked'");
    target.ivDeleteNegative = Utils.castView(view, R.id.iv_delete_negative, "field 'ivDeleteNegative'", ImageView.class);
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container around the negative-side images is bound for the activity's use but gets no
    // listener; the positive-side container below is handled the same way.
    target.relNegativeLayout = Utils.findRequiredViewAsType(source, R.id.rel_negative_layout, "field 'relNegativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_id_card_positive, "field 'ivUploadIdCardPositive' and method 'onViewClicked'");
    target.ivUploadIdCardPositive = Utils.castView(view, R.id.iv_upload_id_card_positive, "field 'ivUploadIdCardPositive'", ImageView.class);
    view2131755286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_positive, "field 'ivDeletePositive' and method 'onViewClicked'");
    target.ivDeletePositive = Utils.castView(view, R.id.iv_delete_positive, "field 'ivDeletePositive'", ImageView.class);
    view2131755353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relPositiveLayout = Utils.findRequiredViewAsType(source, R.id.rel_positive_layout, "field 'relPositiveLayout'", RelativeLayout.class);
    target.tvServicePersonalName = Utils.findRequiredViewAsType(source, R.id.tv_service_personal_name, "field 'tvServicePersonalName'", TextView.class);
    target.tvServicePersonalIdcard = Utils.findRequiredViewAsType(source, R.id.tv_service_personal_idcard, "field 'tvServicePersonalIdcard'", TextView.class);
    // vCityLine is looked up without a class, so any View type passes.
    target.vCityLine = Utils.findRequiredView(source, R.id.v_city_line, "field 'vCityLine'");
    target.llNameIdcard = Utils.findRequiredViewAsType(source, R.id.ll_name_idcard, "field 'llNameIdcard'", LinearLayout.class);
    target.tvServicePersonalCity = Utils.findRequiredViewAsType(source, R.id.tv_service_personal_city, "field 'tvServicePersonalCity'", TextView.class);
    target.ivCityRight = Utils.findRequiredViewAsType(source, R.id.iv_city_right, "field 'ivCityRight'", ImageView.class);
    // In this layout the whole rlExpectCity row takes city taps, while tvServicePersonalCity
    // inside it is bound without a listener.
    view = Utils.findRequiredView(source, R.id.rl_expect_city, "field 'rlExpectCity' and method 'onViewClicked'");
    target.rlExpectCity = Utils.castView(view, R.id.rl_expect_city, "field 'rlExpectCity'", RelativeLayout.class);
    view2131755342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServicePersonalWorkType = Utils.findRequiredViewAsType(source, R.id.tv_service_personal_work_type, "field 'tvServicePersonalWorkType'", TextView.class);
    // The work-type row is likewise clickable as a container, while its text view above has no
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_expect_work_type, "field 'rlExpectWorkType' and method 'onViewClicked'");
    target.rlExpectWorkType = Utils.castView(view, R.id.rl_expect_work_type, "field 'rlExpectWorkType'", RelativeLayout.class);
    view2131755345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relUpload is bound last and only as a field; it has no listener.
    target.relUpload = Utils.findRequiredViewAsType(source, R.id.rel_upload, "field 'relUpload'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because this.target is nulled only at the very end, a repeat call stops here with
    // IllegalStateException instead of reaching the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty activity fields are cleared, so the activity stops referring to the layout's
    // views through them.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvAuthentication = null;
    target.llTipsLayout = null;
    target.ivUploadIdCardNegative = null;
    target.ivDeleteNegative = null;
    target.relNegativeLayout = null;
    target.ivUploadIdCardPositive = null;
    target.ivDeletePositive = null;
    target.relPositiveLayout = null;
    target.tvServicePersonalName = null;
    target.tvServicePersonalIdcard = null;
    target.vCityLine = null;
    target.llNameIdcard = null;
    target.tvServicePersonalCity = null;
    target.ivCityRight = null;
    target.rlExpectCity = null;
    target.tvServicePersonalWorkType = null;
    target.rlExpectWorkType = null;
    target.relUpload = null;

    // Listeners are removed in the order they were set. Each anonymous listener holds target, so
    // leaving one attached would keep the activity reachable from its view.
    view2131755347.setOnClickListener(null);
    view2131755347 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755286.setOnClickListener(null);
    view2131755286 = null;
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
    view2131755342.setOnClickListener(null);
    view2131755342 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;

    // Clearing target last marks the binding as spent, which is what the null check above tests.
    this.target = null;
  }
}
