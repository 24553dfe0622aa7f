/*
 * Connects the views of the XiuGaiCertificateActivity layout to that activity's fields and sends
 * clicks on bt_send, add_pic, rl_left and ll_worktyoe to its setter-style handlers. The
 * constructor finds each view in the source view by id and casts it to the declared widget type.
 * For the four clickable views it keeps a reference and installs a debounced listener that calls
 * back into the target. unbind undoes this in reverse: it nulls the target's fields, detaches the
 * listeners, then clears the target. The constructor must run on the UI thread before the fields
 * are used, and unbind may succeed only once.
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

public class XiuGaiCertificateActivity_ViewBinding<T extends XiuGaiCertificateActivity> implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each stored clickable view lets unbind remove its listener after the target's own field for it
   * has already been nulled.
   */
  private View view2131755310;

  private View view2131755309;

  private View view2131755265;

  private View view2131755306;

  @UiThread
  public XiuGaiCertificateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and the method, so the error message points at what failed to bind.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'setBt_send'");
    target.bt_send = Utils.castView(view, R.id.bt_send, "field 'bt_send'", Button.class);
    view2131755310 = view;
    // The debouncing listener drops a rapid repeat click, so a quick double tap reaches setBt_send
    // only once.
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
    // tv_title has no click handler, so it is found and cast in one step and no reference is kept
    // for unbind.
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
    target.tv_cause_content = Utils.findRequiredViewAsType(source, R.id.tv_cause_content, "field 'tv_cause_content'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_send = null;
    target.add_picadd_pic = null;
    target.tv_title = null;
    target.rl_left = null;
    target.ll_worktyoe = null;
    target.tv_worktype = null;
    target.tv_cause_content = null;

    // Detaching the listeners matters because each anonymous listener holds the target activity.
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;

    // Clearing the target last makes any later unbind call throw.
    this.target = null;
  }
}
