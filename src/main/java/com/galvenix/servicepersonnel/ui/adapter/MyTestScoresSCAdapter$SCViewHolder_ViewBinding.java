/*
 * Binds the views of one score-list row into an SCViewHolder and releases them. The constructor
 * looks up seven views in the row and stores them in the holder, and unbind sets them back to
 * null. ButterKnife.bind in the holder locates this class by name, so its assignments must match
 * the holder's @BindView fields.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyTestScoresSCAdapter$SCViewHolder_ViewBinding<T extends MyTestScoresSCAdapter.SCViewHolder> implements Unbinder {
  protected T target;

  /**
   * A missing id makes the required lookup throw IllegalStateException naming the field. The typed
   * lookup also fails when the view found is not a TextView.
   */
  @UiThread
  public MyTestScoresSCAdapter$SCViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.tvSubjectType = Utils.findRequiredViewAsType(source, R.id.tv_subject_type, "field 'tvSubjectType'", TextView.class);
    target.tvSubjectScore = Utils.findRequiredViewAsType(source, R.id.tv_subject_score, "field 'tvSubjectScore'", TextView.class);
    target.tvTestScoresTime = Utils.findRequiredViewAsType(source, R.id.tv_test_scores_time, "field 'tvTestScoresTime'", TextView.class);
    target.tvPassExamOrNot = Utils.findRequiredViewAsType(source, R.id.tv_pass_exam_or_not, "field 'tvPassExamOrNot'", TextView.class);
    target.tvGotoStudy = Utils.findRequiredViewAsType(source, R.id.tv_goto_study, "field 'tvGotoStudy'", TextView.class);
    target.viewScoreList = Utils.findRequiredView(source, R.id.view_score_list, "field 'viewScoreList'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSubjectName = null;
    target.tvSubjectType = null;
    target.tvSubjectScore = null;
    target.tvTestScoresTime = null;
    target.tvPassExamOrNot = null;
    target.tvGotoStudy = null;
    target.viewScoreList = null;

    // After this the binder keeps no reference to the holder.
    this.target = null;
  }
}
