/*
 * Binds the fifteen views of a row holder. Each view is looked up by its resource id in the row's
 * root view and stored, cast to its widget type, in the holder's matching field; unbind later
 * clears all of them. The constructor must run before unbind, and unbind may run only once per
 * instance, because a second call finds target already null and throws.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class GonZiWeiFaFaAdapter$CourseListHolder_ViewBinding<T extends GonZiWeiFaFaAdapter.CourseListHolder>
  implements Unbinder
{
  /**
   * Holder whose fields were filled. unbind sets it to null, and that null is what marks the
   * bindings as already cleared.
   */
  protected T target;
  
  /**
   * Runs on the main thread. findRequiredViewAsType throws if source has no view with an id or the
   * view is not of the given class. The quoted field name goes into that error message, so a
   * layout missing any of these ids fails here rather than at first use.
   */
  @UiThread
  public GonZiWeiFaFaAdapter$CourseListHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tv_custom_name = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'tv_custom_name'", TextView.class);
    target.tv_gonzi = Utils.findRequiredViewAsType(source, R.id.tv_gonzi, "field 'tv_gonzi'", TextView.class);
    target.tv_guanjia_phone = Utils.findRequiredViewAsType(source, R.id.tv_guanjia_phone, "field 'tv_guanjia_phone'", TextView.class);
    target.tv_cateType = Utils.findRequiredViewAsType(source, R.id.tv_cateType, "field 'tv_cateType'", TextView.class);
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.re_bottom = Utils.findRequiredViewAsType(source, R.id.re_bottom, "field 're_bottom'", RelativeLayout.class);
    target.btn_kehu = Utils.findRequiredViewAsType(source, R.id.btn_kehu, "field 'btn_kehu'", Button.class);
    target.btn_jiuzheng = Utils.findRequiredViewAsType(source, R.id.btn_jiuzheng, "field 'btn_jiuzheng'", Button.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }
  
  /**
   * Subclasses that override unbind must call this one so the holder fields are still released.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing each field drops the holder's references to its views, so they are no longer kept
    // alive through the holder after unbinding.
    target.tvType = null;
    target.tvState = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tv_custom_name = null;
    target.tv_gonzi = null;
    target.tv_guanjia_phone = null;
    target.tv_cateType = null;
    target.ll_state = null;
    target.iv_phone = null;
    target.re_bottom = null;
    target.btn_kehu = null;
    target.btn_jiuzheng = null;
    target.btn_ok = null;
    // Nulling target last makes any further unbind call throw at the check above.
    this.target = null;
  }
}
