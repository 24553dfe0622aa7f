/*
 * Binds the fragment's refresh frame, empty view and RecyclerView from the given root into its
 * fields and clears them again on unbind. Utils.findRequiredView raises an error naming the field
 * when an id is missing. A second unbind throws because the target is set to null after the first.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class PingLunBackListFragment_ViewBinding<T extends PingLunBackListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PingLunBackListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
        target.course_empty = Utils.findRequiredView(source, R.id.course_empty, "field 'course_empty'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so repeating it fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rotate_header_list_view_frame = null;
        target.course_empty = null;
        target.recyclerView = null;

        this.target = null;
    }
}
