/*
 * Binds AddVideoActivity's annotated fields and click methods to views found in a source
 * hierarchy, and undoes the binding in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. For the four clickable views, it keeps the view and installs a
 * DebouncingOnClickListener that forwards to the matching activity method. unbind nulls every
 * field, removes those listeners, and throws if called again.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class AddVideoActivity_ViewBinding<T extends AddVideoActivity> implements Unbinder {
  /**
   * Held until unbind and cleared last; null means the bindings are already gone.
   */
  protected T target;

  /**
   * Each of these four fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131755597;

  private View view2131755265;

  private View view2131755322;

  private View view2131755319;

  @UiThread
  public AddVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the source hierarchy.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_right is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvTitleRight' and method 'showWebView'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_right, "field 'tvTitleRight'", TextView.class);
    view2131755597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWebView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'setRl_left'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    // The list, sections, question views and ScrollView are bound as fields only, with no click
    // handling.
    target.uploadVideoList = Utils.findRequiredViewAsType(source, R.id.upload_video_list, "field 'uploadVideoList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_video, "field 'submitVideo' and method 'submitVideo'");
    target.submitVideo = Utils.castView(view, R.id.submit_video, "field 'submitVideo'", TextView.class);
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitVideo(p0);
      }
    });
    target.rlOperationSection = Utils.findRequiredViewAsType(source, R.id.rl_operation_section, "field 'rlOperationSection'", RelativeLayout.class);
    target.rlDescriptionSection = Utils.findRequiredViewAsType(source, R.id.rl_description_section, "field 'rlDescriptionSection'", RelativeLayout.class);
    target.rlRv = Utils.findRequiredViewAsType(source, R.id.rl_rv, "field 'rlRv'", RelativeLayout.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.item_question_title, "field 'questionTitle'", TextView.class);
    target.questionIntro = Utils.findRequiredViewAsType(source, R.id.item_question_introduction, "field 'questionIntro'", TextView.class);
    target.questionImg = Utils.findRequiredViewAsType(source, R.id.item_question_img, "field 'questionImg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlScrollView = Utils.findRequiredViewAsType(source, R.id.rl_scrollView, "field 'rlScrollView'", RelativeLayout.class);
    // rl_add_video has no field; it is bound only to forward clicks to addVideo.
    view = Utils.findRequiredView(source, R.id.rl_add_video, "method 'addVideo'");
    view2131755319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tvTitleRight = null;
    target.rl_left = null;
    target.uploadVideoList = null;
    target.submitVideo = null;
    target.rlOperationSection = null;
    target.rlDescriptionSection = null;
    target.rlRv = null;
    target.questionTitle = null;
    target.questionIntro = null;
    target.questionImg = null;
    target.scrollView = null;
    target.rlScrollView = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the activity.
    view2131755597.setOnClickListener(null);
    view2131755597 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
    view2131755319.setOnClickListener(null);
    view2131755319 = null;

    this.target = null;
  }
}
