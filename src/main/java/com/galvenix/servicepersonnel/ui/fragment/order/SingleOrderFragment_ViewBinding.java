/*
 * Binds the two view fields of SingleOrderFragment by id and sets them back to null on unbind;
 * unbind may run only once per binding.
 */
package com.galvenix.servicepersonnel.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class SingleOrderFragment_ViewBinding<T extends SingleOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SingleOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // changed layout fails here.
    target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rotate_header_list_view_frame = null;
    target.recycle_view = null;

    // Dropping the reference frees the fragment and marks this binding as used.
    this.target = null;
  }
}
