/*
 * Connects each of the six view fields of an AddVideoAdapter.CacheViewHolder to the view with the
 * matching id under the given root, and sets them back to null on unbind.
 * Utils.findRequiredViewAsType looks each view up by id and casts it to the stated type, naming
 * the field in its error if the view is missing. The constructor fills the fields and keeps the
 * holder, and unbind releases both.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class AddVideoAdapter$CacheViewHolder_ViewBinding<T extends AddVideoAdapter.CacheViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddVideoAdapter$CacheViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.uploadStatus = Utils.findRequiredViewAsType(source, R.id.item_tv_upload_status, "field 'uploadStatus'", TextView.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.item_tv_upload_bt, "field 'btUpload'", TextView.class);
    target.imgDeleteVideo = Utils.findRequiredViewAsType(source, R.id.img_delete_video, "field 'imgDeleteVideo'", ImageView.class);
    target.tvDeleteTaskOrVideo = Utils.findRequiredViewAsType(source, R.id.tv_delete_upload_task, "field 'tvDeleteTaskOrVideo'", TextView.class);
    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.video_thumb, "field 'videoThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing, so
    // each binding can be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.uploadStatus = null;
    target.btUpload = null;
    target.imgDeleteVideo = null;
    target.tvDeleteTaskOrVideo = null;
    target.videoThumb = null;

    // Dropping the holder reference last is what turns any further unbind call into the exception
    // above.
    this.target = null;
  }
}
