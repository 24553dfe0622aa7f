/*
 * Connects the activity's annotated fields and click handlers to the views of an inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id and fails with the quoted
 * field description if a view is missing or of the wrong type. It then sets click listeners on the
 * back area and the upload button that call the activity's handlers. unbind clears the fields and
 * listeners so the activity no longer holds its views.
 */
package com.galvenix.servicepersonnel.ui.activity.datacard;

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

public class ServiceLifePictureActivity_ViewBinding<T extends ServiceLifePictureActivity> implements Unbinder {
    protected T target;

    private View viewRlLeft;
    private View viewBtUploadPictures;

    @UiThread
    public ServiceLifePictureActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
        target.iv_datacard_photo = Utils.findRequiredViewAsType(source, R.id.iv_datacard_photo, "field 'iv_datacard_photo'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
        target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
        viewRlLeft = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRl_left(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_upload_pictures, "field 'bt_upload_pictures' and method 'setBt_login'");
        target.bt_upload_pictures = Utils.castView(view, R.id.bt_upload_pictures, "field 'bt_upload_pictures'", Button.class);
        viewBtUploadPictures = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBt_login(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycler = null;
        target.recycler2 = null;
        target.iv_datacard_photo = null;
        target.rl_left = null;
        target.bt_upload_pictures = null;

        // The listeners are removed before the view references are dropped, so the views stop
        // holding anonymous listeners that reference target.
        viewRlLeft.setOnClickListener(null);
        viewRlLeft = null;
        viewBtUploadPictures.setOnClickListener(null);
        viewBtUploadPictures = null;

        this.target = null;
    }
}
