/*
 * Connects HonorActivity's annotated fields to their views by id when constructed. Clicks on
 * rl_left and bt_upload_pictures are routed to setRl_left and setBt_login through debouncing
 * listeners. A missing required view makes construction fail. unbind undoes the work: it nulls the
 * activity's fields and detaches both listeners.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class HonorActivity_ViewBinding<T extends HonorActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the rl_left view so unbind can remove its click listener.
   */
  private View view2131755265;

  /**
   * Holds the upload button view so unbind can remove its click listener.
   */
  private View view2131755630;

  @UiThread
  public HonorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.iv_datacard_photo = Utils.findRequiredViewAsType(source, R.id.iv_datacard_photo, "field 'iv_datacard_photo'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload_pictures, "field 'bt_upload_pictures' and method 'setBt_login'");
    target.bt_upload_pictures = Utils.castView(view, R.id.bt_upload_pictures, "field 'bt_upload_pictures'", Button.class);
    view2131755630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBt_login(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.recycler2 = null;
    target.iv_datacard_photo = null;
    target.rl_left = null;
    target.bt_upload_pictures = null;

    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755630.setOnClickListener(null);
    view2131755630 = null;

    // target is cleared last, so any later unbind call fails at the guard above.
    this.target = null;
  }
}
