/*
 * Binds the recharge activity's layout views to the activity's fields and sends clicks on seven of
 * them to the activity's single onViewClicked method. The constructor does all the lookups and
 * listener wiring. unbind undoes it, nulling the activity's fields first and then detaching the
 * listeners. Together the target field and the seven stored clickable views are all the state
 * shared between the two methods. unbind may run only once after construction, because a second
 * call finds target null and throws.
 */
package com.galvenix.servicepersonnel.ui.activity.trainingcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class TrainingCourseRechargeActivity_ViewBinding<T extends TrainingCourseRechargeActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind. Its null value is what marks the
     * binding as already released.
     */
    protected T target;

    /**
     * Each of the seven clickable views is kept here only so unbind can remove its click listener
     * after the activity's own fields have been nulled.
     */
    private View view2131755265;
    private View view2131755936;
    private View view2131755939;
    private View view2131755949;
    private View view2131755647;
    private View view2131755942;
    private View view2131755945;

    @UiThread
    public TrainingCourseRechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout. The description string
        // names both the field and the click method, so that error message can point at either.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        view2131755265 = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled. All seven listeners call the same onViewClicked, so that method must tell the
        // views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that only need a field and no click handling are found and cast in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_up_city, "field 'tv_sign_up_city' and method 'onViewClicked'");
        target.tv_sign_up_city = Utils.castView(view, R.id.tv_sign_up_city, "field 'tv_sign_up_city'", TextView.class);
        view2131755936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName' and method 'onViewClicked'");
        target.tvCourseName = Utils.castView(view, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        view2131755939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCourseRight = Utils.findRequiredViewAsType(source, R.id.iv_course_right, "field 'ivCourseRight'", ImageView.class);
        target.rlCourseName = Utils.findRequiredViewAsType(source, R.id.rl_course_name, "field 'rlCourseName'", RelativeLayout.class);
        target.etTrainingCost = Utils.findRequiredViewAsType(source, R.id.et_training_cost, "field 'etTrainingCost'", EditText.class);
        // vCityLine is bound as a plain View with no cast, so any view type with that id satisfies
        // it.
        target.vCityLine = Utils.findRequiredView(source, R.id.v_city_line, "field 'vCityLine'");
        view = Utils.findRequiredView(source, R.id.tv_training_school, "field 'tvTrainingSchool' and method 'onViewClicked'");
        target.tvTrainingSchool = Utils.castView(view, R.id.tv_training_school, "field 'tvTrainingSchool'", TextView.class);
        view2131755949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSchoolRight = Utils.findRequiredViewAsType(source, R.id.iv_school_right, "field 'ivSchoolRight'", ImageView.class);
        target.rlTrainingSchool = Utils.findRequiredViewAsType(source, R.id.rl_training_school, "field 'rlTrainingSchool'", RelativeLayout.class);
        target.etTrainingAddress = Utils.findRequiredViewAsType(source, R.id.et_training_address, "field 'etTrainingAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        view2131755647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // For the start time, the clickable element is the surrounding RelativeLayout row. The
        // text view bound below it only displays the value and has no listener.
        view = Utils.findRequiredView(source, R.id.rl_training_starttime, "field 'rl_training_starttime' and method 'onViewClicked'");
        target.rl_training_starttime = Utils.castView(view, R.id.rl_training_starttime, "field 'rl_training_starttime'", RelativeLayout.class);
        view2131755942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_training_starttime = Utils.findRequiredViewAsType(source, R.id.tv_training_starttime, "field 'tv_training_starttime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_training_endtime, "field 'rl_training_endtime' and method 'onViewClicked'");
        target.rl_training_endtime = Utils.castView(view, R.id.rl_training_endtime, "field 'rl_training_endtime'", RelativeLayout.class);
        view2131755945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_training_endtime = Utils.findRequiredViewAsType(source, R.id.tv_training_endtime, "field 'tv_training_endtime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind. Once target has been cleared, calling this again throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the activity's view fields lets the activity stop holding the view hierarchy
        // after unbind.
        target.rlLeft = null;
        target.tvTitle = null;
        target.tv_sign_up_city = null;
        target.tvCourseName = null;
        target.ivCourseRight = null;
        target.rlCourseName = null;
        target.etTrainingCost = null;
        target.vCityLine = null;
        target.tvTrainingSchool = null;
        target.ivSchoolRight = null;
        target.rlTrainingSchool = null;
        target.etTrainingAddress = null;
        target.tvNextStep = null;
        target.rl_training_starttime = null;
        target.tv_training_starttime = null;
        target.rl_training_endtime = null;
        target.tv_training_endtime = null;

        // Each stored view drops its anonymous listener, since that listener still references
        // target through the captured constructor parameter.
        view2131755265.setOnClickListener(null);
        view2131755265 = null;
        view2131755936.setOnClickListener(null);
        view2131755936 = null;
        view2131755939.setOnClickListener(null);
        view2131755939 = null;
        view2131755949.setOnClickListener(null);
        view2131755949 = null;
        view2131755647.setOnClickListener(null);
        view2131755647 = null;
        view2131755942.setOnClickListener(null);
        view2131755942 = null;
        view2131755945.setOnClickListener(null);
        view2131755945 = null;

        // Cleared last, so the guard above can detect any later call.
        this.target = null;
    }
}
