/*
 * Binds the sign-in screen's views into fields of an IdentificationSignInActivity and attaches two
 * debounced click handlers that forward to the activity. The constructor fills every field from
 * the given root view, and unbind() reverses this. Each lookup is required: a missing id or a view
 * of the wrong type fails at bind time, and the message quotes the field or method string passed
 * in. unbind() may run only once per instance.
 */
package com.galvenix.servicepersonnel.ui.activity.gjh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class IdentificationSignInActivity_ViewBinding<T extends IdentificationSignInActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can detach the sign-in click listener.
   */
  private View viewIvSignIn;

  /**
   * rl_left has a click handler but no field, so this reference is the only handle unbind() has on
   * it.
   */
  private View viewRlLeft;

  @UiThread
  public IdentificationSignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field recyclerView is found under the id swipe_target, so renaming either the field or
    // the layout id means changing this line.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
    // No cast here, so any view type in the layout satisfies this field.
    target.punck_clock_empty = Utils.findRequiredView(source, R.id.punck_clock_empty, "field 'punck_clock_empty'");
    target.tvPunckTime = Utils.findRequiredViewAsType(source, R.id.tv_punck_time, "field 'tvPunckTime'", TextView.class);
    target.tvPunckDate = Utils.findRequiredViewAsType(source, R.id.tv_punck_date, "field 'tvPunckDate'", TextView.class);
    View view;
    // The message names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_sign_in, "field 'ivSignIn' and method 'onSignInClick'");
    target.ivSignIn = Utils.castView(view, R.id.iv_sign_in, "field 'ivSignIn'", ImageView.class);
    viewIvSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onBackClick'");
    viewRlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_title = null;
    target.rotate_header_list_view_frame = null;
    target.punck_clock_empty = null;
    target.tvPunckTime = null;
    target.tvPunckDate = null;
    target.ivSignIn = null;

    // The anonymous listener captures target, so clearing it stops the view from keeping the
    // activity reachable.
    viewIvSignIn.setOnClickListener(null);
    viewIvSignIn = null;
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;

    this.target = null;
  }
}
