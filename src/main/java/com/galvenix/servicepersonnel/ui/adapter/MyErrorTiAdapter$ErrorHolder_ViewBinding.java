/*
 * Attaches the four views of an error-subject row to the fields of a MyErrorTiAdapter.ErrorHolder,
 * and detaches them again. The constructor looks up each id inside the given source view and
 * stores the typed view in the matching holder field. unbind nulls those fields and the stored
 * target, so it can run only once.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyErrorTiAdapter$ErrorHolder_ViewBinding<T extends MyErrorTiAdapter.ErrorHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyErrorTiAdapter$ErrorHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type; the message names the field.
    target.rel_item = Utils.findRequiredViewAsType(source, R.id.rel_item, "field 'rel_item'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_error_num = Utils.findRequiredViewAsType(source, R.id.tv_error_num, "field 'tv_error_num'", TextView.class);
    target.tv_huigu = Utils.findRequiredViewAsType(source, R.id.tv_huigu, "field 'tv_huigu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rel_item = null;
    target.tv_name = null;
    target.tv_error_num = null;
    target.tv_huigu = null;

    this.target = null;
  }
}
