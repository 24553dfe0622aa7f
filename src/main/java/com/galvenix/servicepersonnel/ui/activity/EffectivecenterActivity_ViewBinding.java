/*
 * Binds the views of an EffectivecenterActivity layout to the activity's fields and connects eight
 * clickable rows to its handler methods. The constructor looks up each id in the given source
 * view, casts it to the field's type and stores it on the target. For each clickable row it also
 * keeps its own reference to the view, so unbind can detach the listener after the activity's
 * fields are gone. unbind clears every target field, removes those listeners and nulls the target,
 * so a second call throws. It must be constructed on the UI thread after the layout is in place,
 * and unbind may be called only once.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;

public class EffectivecenterActivity_ViewBinding<T extends EffectivecenterActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these view references is kept apart from the activity's field so unbind can still
   * reach the view and remove its listener after the field has been nulled.
   */
  private View ll_picView;

  private View ll_infoView;

  private View ll_idView;

  private View ll_healthView;

  private View ll_nicknameView;

  private View ll_quaView;

  private View ll_photoView;

  private View rl_leftView;

  @UiThread
  public EffectivecenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    View view;
    // The view is found once and reused for the field, the listener and the unbind reference, so
    // all three point at the same instance.
    view = Utils.findRequiredView(source, R.id.ll_pic, "field 'll_pic' and method 'setLl_pic'");
    target.ll_pic = Utils.castView(view, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    ll_picView = view;
    // Butterknife's debouncing listener drops a click that arrives before the main thread has
    // re-enabled it, so a quick double tap reaches setLl_pic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_pic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info' and method 'setLl_info'");
    target.ll_info = Utils.castView(view, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    ll_infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_info(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_id, "field 'll_id' and method 'setLl_id'");
    target.ll_id = Utils.castView(view, R.id.ll_id, "field 'll_id'", LinearLayout.class);
    ll_idView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_id(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health, "field 'll_health' and method 'setLl_health'");
    target.ll_health = Utils.castView(view, R.id.ll_health, "field 'll_health'", LinearLayout.class);
    ll_healthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_health(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'll_nickname' and method 'setLl_nickname'");
    target.ll_nickname = Utils.castView(view, R.id.ll_nickname, "field 'll_nickname'", LinearLayout.class);
    ll_nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_nickname(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qua, "field 'll_qua' and method 'setLl_qua'");
    target.ll_qua = Utils.castView(view, R.id.ll_qua, "field 'll_qua'", LinearLayout.class);
    ll_quaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_qua(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "field 'll_photo' and method 'setLl_photo'");
    target.ll_photo = Utils.castView(view, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    ll_photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_photo(p0);
      }
    });
    // Unlike the other rows, rl_left is cast to RelativeLayout, so the layout must declare it with
    // that type.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rl_leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no reference of their
    // own for unbind.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_basicInfo = Utils.findRequiredViewAsType(source, R.id.tv_basicInfo, "field 'tv_basicInfo'", TextView.class);
    target.tv_idCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tv_idCard'", TextView.class);
    target.tv_health = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tv_health'", TextView.class);
    target.tv_aptitude = Utils.findRequiredViewAsType(source, R.id.tv_aptitude, "field 'tv_aptitude'", TextView.class);
    target.tv_work = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tv_work'", TextView.class);
    // loading must be the project's LoadingLayout in the layout, or the cast fails here at bind
    // time.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the guard and every clear below use the same value.
    T target = this.target;
    // After one unbind target is null, so calling unbind again fails at once instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the activity stop holding views from its old layout.
    target.tv_title = null;
    target.tv_nickname = null;
    target.ll_pic = null;
    target.ll_info = null;
    target.ll_id = null;
    target.ll_health = null;
    target.ll_nickname = null;
    target.ll_qua = null;
    target.ll_photo = null;
    target.rl_left = null;
    target.remark = null;
    target.iv_pic = null;
    target.tv_head = null;
    target.tv_basicInfo = null;
    target.tv_idCard = null;
    target.tv_health = null;
    target.tv_aptitude = null;
    target.tv_work = null;
    target.loading = null;

    // The listener must be removed explicitly, because each anonymous listener captures target and
    // would stay on the view after the reference is nulled.
    ll_picView.setOnClickListener(null);
    ll_picView = null;
    ll_infoView.setOnClickListener(null);
    ll_infoView = null;
    ll_idView.setOnClickListener(null);
    ll_idView = null;
    ll_healthView.setOnClickListener(null);
    ll_healthView = null;
    ll_nicknameView.setOnClickListener(null);
    ll_nicknameView = null;
    ll_quaView.setOnClickListener(null);
    ll_quaView = null;
    ll_photoView.setOnClickListener(null);
    ll_photoView = null;
    rl_leftView.setOnClickListener(null);
    rl_leftView = null;

    // Done last so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}
