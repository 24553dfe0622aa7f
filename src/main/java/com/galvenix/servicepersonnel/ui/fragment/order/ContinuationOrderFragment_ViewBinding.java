/*
 * Looks up the pull-to-refresh frame and the RecyclerView in the fragment's inflated view and
 * stores them in the target's fields; unbind sets them back to null.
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

public class ContinuationOrderFragment_ViewBinding<T extends ContinuationOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContinuationOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has a different
    // type.
    target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; it clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rotate_header_list_view_frame = null;
    target.recycle_view = null;

    this.target = null;
  }
}
