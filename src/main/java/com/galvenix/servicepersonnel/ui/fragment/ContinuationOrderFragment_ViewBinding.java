/*
 * Binds the fragment's five view fields to views under a given root by id, and clears them again
 * on unbind. The constructor looks up each required view, casting it where a type is given. unbind
 * sets the same fields to null and then clears its own target, so a second unbind throws
 * IllegalStateException.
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

public class ContinuationOrderFragment_ViewBinding<T extends ContinuationOrderFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ContinuationOrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The string names the field in the error raised when the id is missing or the view has a
        // different type.
        target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id
                .rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout
                .class);
        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'",
                RecyclerView
                        .class);
        // course_empty is looked up without a type, as a plain View.
        target.course_empty = Utils.findRequiredView(source, R.id.course_empty, "field 'course_empty'");
        target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'",
                TextView.class);
        target.tv_shenqing = Utils.findRequiredViewAsType(source, R.id.tv_shenqing, "field 'tv_shenqing'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rotate_header_list_view_frame = null;
        target.recycle_view = null;
        target.course_empty = null;
        target.tv_empty_text = null;
        target.tv_shenqing = null;

        this.target = null;
    }
}
