/*
 * Lets a user pick the views UploadIdCardActivity needs and wire their clicks. The constructor
 * finds four views by id under `source`, stores them in the target's fields, and gives three of
 * them click listeners that call the target's handler methods. `unbind` undoes this: it clears the
 * fields, detaches the listeners and drops the target. After `unbind` has run once, a second call
 * throws.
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

public class UploadIdCardActivity_ViewBinding<T extends UploadIdCardActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps a clickable view so that `unbind` can remove the listener
   * from the same instance it was set on.
   */
  private View view2131755265;

  private View view2131755302;

  private View view2131755963;

  @UiThread
  public UploadIdCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails with an exception if the id is missing from `source`. The
    // description string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    // `DebouncingOnClickListener` ignores a second click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap reaches `setRl_left` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'setBt_login'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    view2131755302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBt_login(p0);
      }
    });
    // `tv_title` has no click handler, so no view reference is kept for it, and `unbind` only
    // nulls the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_id, "field 'iv_id' and method 'setIv_Id'");
    target.iv_id = Utils.castView(view, R.id.iv_id, "field 'iv_id'", ImageView.class);
    view2131755963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIv_Id(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated `unbind` fails loudly
    // and does not run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_left = null;
    target.btn_ok = null;
    target.tv_title = null;
    target.iv_id = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener classes after unbinding.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755302.setOnClickListener(null);
    view2131755302 = null;
    view2131755963.setOnClickListener(null);
    view2131755963 = null;

    this.target = null;
  }
}
