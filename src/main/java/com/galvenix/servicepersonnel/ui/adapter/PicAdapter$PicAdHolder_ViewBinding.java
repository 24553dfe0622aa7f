/*
 * Attaches the name, cause and item views of a certificate row to the fields of a
 * PicAdapter.PicAdHolder, and clears them on unbind. Each lookup throws if its id is missing or
 * has the wrong widget type. A second unbind throws because the target is already null.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class PicAdapter$PicAdHolder_ViewBinding<T extends PicAdapter.PicAdHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PicAdapter$PicAdHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tv_cause'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_name = null;
    target.tv_cause = null;
    target.ll_item = null;

    this.target = null;
  }
}
