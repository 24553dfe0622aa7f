/*
 * Connects AddCertificateActivity's annotated fields and click handlers to the views inside a
 * source view, and undoes that in unbind. The constructor looks each view up by id and casts it to
 * the field's type. For the four clickable views it also keeps the view and sets a
 * DebouncingOnClickListener that calls the matching handler on the target. unbind clears the
 * target's fields, detaches those listeners and drops the target, so a second call throws.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class AddCertificateActivity_ViewBinding<T extends AddCertificateActivity> implements Unbinder {
  /**
   * Held so unbind can clear the fields; it is set to null at the end of unbind, which is how a
   * repeat call is detected.
   */
  protected T target;

  /**
   * Each of these four view fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131755310;

  private View view2131755309;

  private View view2131755265;

  private View view2131755306;

  @UiThread
  public AddCertificateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'setBt_send'");
    target.bt_send = Utils.castView(view, R.id.bt_send, "field 'bt_send'", Button.class);
    view2131755310 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches setBt_send once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBt_send(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pic, "field 'add_picadd_pic' and method 'setAdd_picadd_pic'");
    target.add_picadd_pic = Utils.castView(view, R.id.add_pic, "field 'add_picadd_pic'", ImageView.class);
    view2131755309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAdd_picadd_pic(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_worktyoe, "field 'll_worktyoe' and method 'setLl_worktype'");
    target.ll_worktyoe = Utils.castView(view, R.id.ll_worktyoe, "field 'll_worktyoe'", LinearLayout.class);
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_worktype(p0);
      }
    });
    target.tv_worktype = Utils.findRequiredViewAsType(source, R.id.tv_worktype, "field 'tv_worktype'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of reaching the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_send = null;
    target.add_picadd_pic = null;
    target.tv_title = null;
    target.rl_left = null;
    target.ll_worktyoe = null;
    target.tv_worktype = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the target.
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    this.target = null;
  }
}
