/*
 * Copies the order list views into the fragment's fields and routes clicks on the four tab
 * containers to onViewClicked through debouncing listeners. Each clickable container is also kept
 * in a field of this class so that unbind can remove its listener. unbind nulls the target's
 * fields, removes and drops the kept listeners' views, and clears target, so a second call throws.
 */
package com.galvenix.servicepersonnel.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class AllJieDanFragment_ViewBinding<T extends AllJieDanFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the three below keep the four clickable containers for unbind, in the order
   * they are bound below.
   */
  private View view2131757020;

  private View view2131757023;

  private View view2131757026;

  private View view2131757029;

  @UiThread
  public AllJieDanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A reused temporary: each clickable container is found once as a plain View, then cast, so
    // the same instance receives both the field and the listener.
    View view;
    target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.course_empty = Utils.findRequiredViewAsType(source, R.id.course_empty, "field 'course_empty'", LinearLayout.class);
    target.tvMaternityMatron = Utils.findRequiredViewAsType(source, R.id.tv_maternity_matron, "field 'tvMaternityMatron'", TextView.class);
    target.vMaternityMatron = Utils.findRequiredView(source, R.id.v_maternity_matron, "field 'vMaternityMatron'");
    // The description names both the field and the method, so a missing view is reported with both
    // uses.
    view = Utils.findRequiredView(source, R.id.rl_maternity_matron, "field 'rlMaternityMatron' and method 'onViewClicked'");
    target.rlMaternityMatron = Utils.castView(view, R.id.rl_maternity_matron, "field 'rlMaternityMatron'", RelativeLayout.class);
    view2131757020 = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked switches on its id to pick the tab.
        target.onViewClicked(p0);
      }
    });
    target.tvNurseryTeacher = Utils.findRequiredViewAsType(source, R.id.tv_nursery_teacher, "field 'tvNurseryTeacher'", TextView.class);
    target.vNurseryTeacher = Utils.findRequiredView(source, R.id.v_nursery_teacher, "field 'vNurseryTeacher'");
    view = Utils.findRequiredView(source, R.id.rl_nursery_teacher, "field 'rlNurseryTeacher' and method 'onViewClicked'");
    target.rlNurseryTeacher = Utils.castView(view, R.id.rl_nursery_teacher, "field 'rlNurseryTeacher'", RelativeLayout.class);
    view2131757023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBabySitter = Utils.findRequiredViewAsType(source, R.id.tv_baby_sitter, "field 'tvBabySitter'", TextView.class);
    target.vBabySitter = Utils.findRequiredView(source, R.id.v_baby_sitter, "field 'vBabySitter'");
    view = Utils.findRequiredView(source, R.id.rl_baby_sitter, "field 'rlBabySitter' and method 'onViewClicked'");
    target.rlBabySitter = Utils.castView(view, R.id.rl_baby_sitter, "field 'rlBabySitter'", RelativeLayout.class);
    view2131757026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOldAgeCare = Utils.findRequiredViewAsType(source, R.id.tv_old_age_care, "field 'tvOldAgeCare'", TextView.class);
    target.vOldAgeCare = Utils.findRequiredView(source, R.id.v_old_age_care, "field 'vOldAgeCare'");
    view = Utils.findRequiredView(source, R.id.rl_old_age_care, "field 'rlOldAgeCare' and method 'onViewClicked'");
    target.rlOldAgeCare = Utils.castView(view, R.id.rl_old_age_care, "field 'rlOldAgeCare'", RelativeLayout.class);
    view2131757029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rotate_header_list_view_frame = null;
    target.recycle_view = null;
    target.course_empty = null;
    target.tvMaternityMatron = null;
    target.vMaternityMatron = null;
    target.rlMaternityMatron = null;
    target.tvNurseryTeacher = null;
    target.vNurseryTeacher = null;
    target.rlNurseryTeacher = null;
    target.tvBabySitter = null;
    target.vBabySitter = null;
    target.rlBabySitter = null;
    target.tvOldAgeCare = null;
    target.vOldAgeCare = null;
    target.rlOldAgeCare = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the fragment after unbinding.
    view2131757020.setOnClickListener(null);
    view2131757020 = null;
    view2131757023.setOnClickListener(null);
    view2131757023 = null;
    view2131757026.setOnClickListener(null);
    view2131757026 = null;
    view2131757029.setOnClickListener(null);
    view2131757029 = null;

    // Clearing target last makes the guard above reject any later unbind.
    this.target = null;
  }
}
