/*
 * Connects CourseInternationalDetailActivity's 18 view fields to views found in the source by id,
 * each cast to its declared type. Four views get debounced click listeners: the back area, the
 * share icon, the video player and the sign-up text. All four call the same onViewClicked, which
 * must tell them apart by the clicked view. Their references are kept so unbind can detach the
 * listeners after nulling the target's fields. unbind then clears the target, so a second call
 * throws IllegalStateException.
 */
package com.galvenix.servicepersonnel.ui.activity.course;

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
import com.galvenix.servicepersonnel.ui.view.MoneyTextView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CourseInternationalDetailActivity_ViewBinding<T extends CourseInternationalDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The four stored views below are the ones with listeners. They remain reachable from here after
   * their target fields are cleared.
   */
  private View view2131755403;

  private View view2131755404;

  private View view2131755390;

  private View view2131755405;

  @UiThread
  public CourseInternationalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Display-only views are found and cast in one step. A missing id or a wrong widget type
    // throws with the field name in the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.video_bg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'video_bg'", ImageView.class);
    target.iv_course_cover = Utils.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'iv_course_cover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131755403 = view;
    // Like the three listeners after it, this one passes the clicked view to the shared
    // onViewClicked, so that handler has to branch on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The video player is cast to StandardGSYVideoPlayer and is clickable like the buttons, so its
    // taps reach onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.videoplayer, "field 'videoplayer' and method 'onViewClicked'");
    target.videoplayer = Utils.castView(view, R.id.videoplayer, "field 'videoplayer'", StandardGSYVideoPlayer.class);
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPreferentialPrice = Utils.findRequiredViewAsType(source, R.id.tv_preferential_price, "field 'tvPreferentialPrice'", TextView.class);
    // mtv is bound as the project's own MoneyTextView type, so the cast fails if the layout holds
    // a different view under that id.
    target.mtv = Utils.findRequiredViewAsType(source, R.id.mtv, "field 'mtv'", MoneyTextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.rlOriginalPrice = Utils.findRequiredViewAsType(source, R.id.rl_original_price, "field 'rlOriginalPrice'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    // The sign-up text is the last clickable view, and its listener is stored for unbind like the
    // other three.
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClicked'");
    target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    view2131755405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here fragment_new_course_layout is cast to RelativeLayout. This binding follows the field
    // type declared in its own activity, not the one in CourseInternationalActivity.
    target.fragmentNewCourseLayout = Utils.findRequiredViewAsType(source, R.id.fragment_new_course_layout, "field 'fragmentNewCourseLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind so views are never released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.video_bg = null;
    target.iv_course_cover = null;
    target.rlBack = null;
    target.ivShare = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.videoplayer = null;
    target.tvContent = null;
    target.tvPreferentialPrice = null;
    target.mtv = null;
    target.tvOriginalPrice = null;
    target.rlOriginalPrice = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.llImage = null;
    target.tvSignUp = null;
    target.fragmentNewCourseLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which in turn
    // hold the target.
    view2131755403.setOnClickListener(null);
    view2131755403 = null;
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755405.setOnClickListener(null);
    view2131755405 = null;

    // With the target cleared, any later unbind throws at the check above.
    this.target = null;
  }
}
