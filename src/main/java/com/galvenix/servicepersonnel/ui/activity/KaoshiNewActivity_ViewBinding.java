/*
 * ButterKnife view binder for KaoshiNewActivity. The constructor looks up each view in source by
 * id and stores it in the matching field of the target. unbind() sets those fields and its own
 * target reference to null. Because of that, a binder can be unbound only once.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * Bounding T by KaoshiNewActivity lets the same binder fill the fields of subclasses.
 */
public class KaoshiNewActivity_ViewBinding<T extends KaoshiNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public KaoshiNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field description names the field in that error.
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_kaoshi_jindu = Utils.findRequiredViewAsType(source, R.id.ll_kaoshi_jindu, "field 'll_kaoshi_jindu'", LinearLayout.class);
    target.tvNowTimuNum = Utils.findRequiredViewAsType(source, R.id.tv_now_timu_num, "field 'tvNowTimuNum'", TextView.class);
    target.tvTotalTimuNum = Utils.findRequiredViewAsType(source, R.id.tv_total_timu_num, "field 'tvTotalTimuNum'", TextView.class);
    target.ll_kaoshi_content = Utils.findRequiredViewAsType(source, R.id.ll_kaoshi_content, "field 'll_kaoshi_content'", LinearLayout.class);
    target.tv_kaoshi_time = Utils.findRequiredViewAsType(source, R.id.tv_kaoshi_time, "field 'tv_kaoshi_time'", TextView.class);
    target.tv_kaoshi_next = Utils.findRequiredViewAsType(source, R.id.tv_kaoshi_next, "field 'tv_kaoshi_next'", TextView.class);
    target.rel_kaoshi = Utils.findRequiredViewAsType(source, R.id.rel_kaoshi, "field 'rel_kaoshi'", RelativeLayout.class);
    target.tv_kaoshi = Utils.findRequiredViewAsType(source, R.id.tv_kaoshi, "field 'tv_kaoshi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlLeft = null;
    target.tvTitle = null;
    target.ll_kaoshi_jindu = null;
    target.tvNowTimuNum = null;
    target.tvTotalTimuNum = null;
    target.ll_kaoshi_content = null;
    target.tv_kaoshi_time = null;
    target.tv_kaoshi_next = null;
    target.rel_kaoshi = null;
    target.tv_kaoshi = null;

    // Dropping the reference releases the activity and makes any later unbind() call fail.
    this.target = null;
  }
}
