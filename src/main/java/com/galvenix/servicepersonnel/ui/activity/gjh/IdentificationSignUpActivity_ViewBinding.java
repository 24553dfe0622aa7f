/*
 * Binds the sign-up screen's views into fields of an IdentificationSignUpActivity. Five of those
 * views route their clicks to the activity's single onViewClicked method, each through its own
 * debounced listener. The constructor fills every field in one pass over the root view. unbind()
 * nulls the fields, then detaches the five listeners and drops the target, so it works only once.
 * Every lookup is required: if the layout lacks an id or holds a different view class, binding
 * fails right away instead of leaving a null field.
 */
package com.galvenix.servicepersonnel.ui.activity.gjh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.MyGridView;

public class IdentificationSignUpActivity_ViewBinding<T extends IdentificationSignUpActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five references keeps one clickable view reachable after construction, so
   * unbind() can remove its listener. The fields on target are nulled before that step.
   */
  private View viewRlLeft;

  private View viewTvIdentificationHistory;

  private View viewTvExaminationTimeAndPlace;

  private View viewRlSelectAuthentificationCity;

  private View viewTvNextStep;

  @UiThread
  public IdentificationSignUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that carry both a field and a click handler are found once as plain Views, then cast
    // for the field. The uncast view is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // All five listeners call the same method. That method tells the clicks apart by view id, so
    // it gets the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with only a field use the combined find-and-cast call and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIdentificationName = Utils.findRequiredViewAsType(source, R.id.tv_identification_name, "field 'tvIdentificationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_identification_history, "field 'tvIdentificationHistory' and method 'onViewClicked'");
    target.tvIdentificationHistory = Utils.castView(view, R.id.tv_identification_history, "field 'tvIdentificationHistory'", TextView.class);
    viewTvIdentificationHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both grids must really be MyGridView in the layout. A plain GridView with the same id would
    // fail the cast here.
    target.gvWorkType = Utils.findRequiredViewAsType(source, R.id.gv_work_type, "field 'gvWorkType'", MyGridView.class);
    target.gvIdentificationLevel = Utils.findRequiredViewAsType(source, R.id.gv_identification_level, "field 'gvIdentificationLevel'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_examination_time_and_place, "field 'tvExaminationTimeAndPlace' and method 'onViewClicked'");
    target.tvExaminationTimeAndPlace = Utils.castView(view, R.id.tv_examination_time_and_place, "field 'tvExaminationTimeAndPlace'", TextView.class);
    viewTvExaminationTimeAndPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthentificationCity = Utils.findRequiredViewAsType(source, R.id.tv_authentification_city, "field 'tvAuthentificationCity'", TextView.class);
    // The field name and the id share the spelling authentification. Renaming one without the
    // other breaks the lookup.
    view = Utils.findRequiredView(source, R.id.rl_select_authentification_city, "field 'rlSelectAuthentificationCity' and method 'onViewClicked'");
    target.rlSelectAuthentificationCity = Utils.castView(view, R.id.rl_select_authentification_city, "field 'rlSelectAuthentificationCity'", RelativeLayout.class);
    viewRlSelectAuthentificationCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthentificationPrice = Utils.findRequiredViewAsType(source, R.id.tv_authentification_price, "field 'tvAuthentificationPrice'", TextView.class);
    // Last clickable view. After this point every field on target is set, with none left null.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    viewTvNextStep = view;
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
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbinding. It does not
    // remove listeners, which is done separately below.
    target.rlLeft = null;
    target.tvTitle = null;
    target.tvIdentificationName = null;
    target.tvIdentificationHistory = null;
    target.gvWorkType = null;
    target.gvIdentificationLevel = null;
    target.tvExaminationTimeAndPlace = null;
    target.tvAuthentificationCity = null;
    target.rlSelectAuthentificationCity = null;
    target.tvAuthentificationPrice = null;
    target.tvNextStep = null;

    // Each listener captures target, so detaching it removes the reference from the view back to
    // the activity.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewTvIdentificationHistory.setOnClickListener(null);
    viewTvIdentificationHistory = null;
    viewTvExaminationTimeAndPlace.setOnClickListener(null);
    viewTvExaminationTimeAndPlace = null;
    viewRlSelectAuthentificationCity.setOnClickListener(null);
    viewRlSelectAuthentificationCity = null;
    viewTvNextStep.setOnClickListener(null);
    viewTvNextStep = null;

    // Clearing target last arms the guard at the top for any later call.
    this.target = null;
  }
}
