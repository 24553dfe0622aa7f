/*
 * Finds each view HomeFragment needs inside the source view, stores it in the fragment's fields,
 * and attaches debounced click listeners that forward to the fragment's handler methods. Every
 * view that gets a listener is also kept in a private field of this class so unbind can detach it
 * later. unbind nulls the fragment's view fields, removes every listener, and clears target, so a
 * second call throws.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.galvenix.servicepersonnel.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings have already been cleared.
   */
  protected T target;

  /**
   * Like the fields below it, this holds one view that received a click listener in the
   * constructor, so unbind can remove that listener.
   */
  private View view2131755313;

  private View view2131755315;

  private View view2131755573;

  private View view2131755574;

  private View view2131755576;

  private View view2131755593;

  private View view2131755579;

  private View view2131755586;

  private View view2131755590;

  private View view2131755591;

  private View view2131755582;

  /**
   * findRequiredView throws when an id is missing from source, so the layout must contain every id
   * used here. The description string names the field and method for that error message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast to the field's type,
    // stored, and then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'll_one' and method 'setLl_one'");
    target.ll_one = Utils.castView(view, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    view2131755313 = view;
    // The debouncing listener ignores further clicks on bound views until the current click has
    // been handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_one(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'll_two' and method 'setLl_two'");
    target.ll_two = Utils.castView(view, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_two(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'll_thress' and method 'setLl_thress'");
    target.ll_thress = Utils.castView(view, R.id.ll_three, "field 'll_thress'", LinearLayout.class);
    view2131755573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_thress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_four, "field 'll_four' and method 'setLl_four'");
    target.ll_four = Utils.castView(view, R.id.ll_four, "field 'll_four'", LinearLayout.class);
    view2131755574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_four(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_list, "field 'll_list' and method 'setLl_list'");
    target.ll_list = Utils.castView(view, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    view2131755576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLl_list(p0);
      }
    });
    // These views have no click handler, so they are only assigned to the fragment and not kept
    // here.
    target.tv_yuesao = Utils.findRequiredViewAsType(source, R.id.tv_yuesao, "field 'tv_yuesao'", TextView.class);
    target.tv_yuyingshi = Utils.findRequiredViewAsType(source, R.id.tv_yuyingshi, "field 'tv_yuyingshi'", TextView.class);
    target.tv_name_one = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tv_name_one'", TextView.class);
    target.tv_two_content = Utils.findRequiredViewAsType(source, R.id.tv_two_content, "field 'tv_two_content'", TextView.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
    target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_yaoqing, "field 'iv_yaoqing' and method 'setiv_yaoqing'");
    target.iv_yaoqing = Utils.castView(view, R.id.iv_yaoqing, "field 'iv_yaoqing'", ImageView.class);
    view2131755593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setiv_yaoqing(p0);
      }
    });
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.rotate_header_list_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'", PtrClassicFrameLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ConvenientBanner.class);
    // Click-only views have no field on the fragment. They are kept only here so their listeners
    // can be removed.
    view = Utils.findRequiredView(source, R.id.ll_course_more, "method 'sell_course_more'");
    view2131755579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sell_course_more(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_one, "method 'setre_one_teacher'");
    view2131755586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setre_one_teacher(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_two, "method 'setre_two_teacher'");
    view2131755590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setre_two_teacher(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_teachertwo, "method 'setiv_teachertwo'");
    view2131755591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setiv_teachertwo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mingshi_more, "method 'setIv_teacher'");
    view2131755582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIv_teacher(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target was cleared by an earlier unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields drops its references to the destroyed view tree.
    target.ll_one = null;
    target.ll_two = null;
    target.ll_thress = null;
    target.ll_four = null;
    target.ll_list = null;
    target.tv_yuesao = null;
    target.tv_yuyingshi = null;
    target.tv_name_one = null;
    target.tv_two_content = null;
    target.iv_course = null;
    target.iv_teacher = null;
    target.iv_yaoqing = null;
    target.rlv = null;
    target.rotate_header_list_view_frame = null;
    target.cb = null;

    // Each anonymous listener refers to target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755573.setOnClickListener(null);
    view2131755573 = null;
    view2131755574.setOnClickListener(null);
    view2131755574 = null;
    view2131755576.setOnClickListener(null);
    view2131755576 = null;
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
    view2131755579.setOnClickListener(null);
    view2131755579 = null;
    view2131755586.setOnClickListener(null);
    view2131755586 = null;
    view2131755590.setOnClickListener(null);
    view2131755590 = null;
    view2131755591.setOnClickListener(null);
    view2131755591 = null;
    view2131755582.setOnClickListener(null);
    view2131755582 = null;

    // Marks the bindings as cleared, which the check at the top of unbind relies on.
    this.target = null;
  }
}
