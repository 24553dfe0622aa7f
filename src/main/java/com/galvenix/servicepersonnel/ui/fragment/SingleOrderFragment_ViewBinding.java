/*
 * Binds views from a SingleOrderFragment layout to the fragment's fields and later clears them.
 * The constructor looks up each view by id under the given root and assigns it to the target, and
 * unbind nulls those fields again.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class SingleOrderFragment_ViewBinding<T extends SingleOrderFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SingleOrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under source, and the AsType variants also cast to
        // the given class, so a layout without the view stops binding here.
        target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
        // Bound as a plain View with no cast, so any widget type works for this id.
        target.course_empty = Utils.findRequiredView(source, R.id.course_empty, "field 'course_empty'");
        target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
        target.tv_shenqing = Utils.findRequiredViewAsType(source, R.id.tv_shenqing, "field 'tv_shenqing'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind lands here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rotate_header_list_view_frame = null;
        target.recycle_view = null;
        target.course_empty = null;
        target.tv_empty_text = null;
        target.tv_shenqing = null;

        // Dropping the reference lets the fragment be collected and marks this binding as spent.
        this.target = null;
    }
}
