/*
 * Connects the business card screen's layout to the fields and click handler of an
 * ExclusiveBusinessCardActivity. The constructor looks up each view by id in the given root, casts
 * it and stores it in the matching field on the target. Eleven of those views also get a listener
 * that forwards clicks to target.onViewClicked, and this class keeps each of them in a private
 * field. unbind reverses this: it nulls every target field, detaches the eleven listeners and
 * drops the target, so a second unbind throws. The constructor must run on the UI thread after the
 * layout holding all these ids has been inflated.
 */
package com.galvenix.servicepersonnel.ui.activity.datacard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.ShadowContainer;

/**
 * The type parameter lets one binding serve subclasses of the activity. target stays non-null from
 * construction until unbind, and that null check is how a repeated unbind is detected.
 */
public class ExclusiveBusinessCardActivity_ViewBinding<T extends ExclusiveBusinessCardActivity> implements Unbinder {
    protected T target;
    /**
     * Each private View field holds the exact view that received a click listener, so unbind can
     * detach it without another lookup. They are set only in the constructor and cleared only in
     * unbind.
     */
    private View rlLeftView;
    private View tvEssentialInformationEditView;
    private View tvPersonalSkillsEditView;
    private View tvPersonalSkillsAddView;
    private View tvServiceExperienceAddView;
    private View tvPictureShowEditView;
    private View tvPreviewResumeView;
    private View ivToTopView;
    private View tvIdShowEditView;
    private View tvHealthShowEditView;
    private View rongyuzhengshuView;

    @UiThread
    public ExclusiveBusinessCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for every clickable view: it is found once, cast into the target field,
        // kept for unbind, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // DebouncingOnClickListener drops a further click that arrives before a posted task
        // re-enables clicks on the next frame, so a fast double tap on the back area calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eleven listeners share this one handler, which must tell the source apart
                // from the view passed in, for example by its id.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.slDatacard = Utils.findRequiredViewAsType(source, R.id.sl_datacard, "field 'slDatacard'", ScrollView.class);
        target.ivMessageCompleteness = Utils.findRequiredViewAsType(source, R.id.iv_message_completeness, "field 'ivMessageCompleteness'", ImageView.class);
        // The same three steps as for rl_left. The description names both the field and the
        // method, so a lookup failure shows which binding needed the view.
        view = Utils.findRequiredView(source, R.id.tv_essential_information_edit, "field 'tvEssentialInformationEdit' and method 'onViewClicked'");
        target.tvEssentialInformationEdit = Utils.castView(view, R.id.tv_essential_information_edit, "field 'tvEssentialInformationEdit'", TextView.class);
        tvEssentialInformationEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llEssentialInformation = Utils.findRequiredViewAsType(source, R.id.ll_essential_information, "field 'llEssentialInformation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_personal_skills_edit, "field 'tvPersonalSkillsEdit' and method 'onViewClicked'");
        target.tvPersonalSkillsEdit = Utils.castView(view, R.id.tv_personal_skills_edit, "field 'tvPersonalSkillsEdit'", TextView.class);
        tvPersonalSkillsEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal_skills_add, "field 'tvPersonalSkillsAdd' and method 'onViewClicked'");
        target.tvPersonalSkillsAdd = Utils.castView(view, R.id.tv_personal_skills_add, "field 'tvPersonalSkillsAdd'", TextView.class);
        tvPersonalSkillsAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ShadowContainer is bound like the platform views, and the cast fails if the layout uses
        // another class under sc_person_skill.
        target.scPersonSkill = Utils.findRequiredViewAsType(source, R.id.sc_person_skill, "field 'scPersonSkill'", ShadowContainer.class);
        target.tvPersonalSkills = Utils.findRequiredViewAsType(source, R.id.tv_personal_skills, "field 'tvPersonalSkills'", TextView.class);
        target.llServiceExperience = Utils.findRequiredViewAsType(source, R.id.ll_service_experience, "field 'llServiceExperience'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_service_experience_add, "field 'tvServiceExperienceAdd' and method 'onViewClicked'");
        target.tvServiceExperienceAdd = Utils.castView(view, R.id.tv_service_experience_add, "field 'tvServiceExperienceAdd'", TextView.class);
        tvServiceExperienceAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_picture_show_edit, "field 'tvPictureShowEdit' and method 'onViewClicked'");
        target.tvPictureShowEdit = Utils.castView(view, R.id.tv_picture_show_edit, "field 'tvPictureShowEdit'", TextView.class);
        tvPictureShowEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preview_resume, "field 'tvPreviewResume' and method 'onViewClicked'");
        target.tvPreviewResume = Utils.castView(view, R.id.tv_preview_resume, "field 'tvPreviewResume'", TextView.class);
        tvPreviewResumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivDatacardCertificate = Utils.findRequiredViewAsType(source, R.id.iv_datacard_certificate, "field 'ivDatacardCertificate'", ImageView.class);
        // Views bound through findRequiredViewAsType, like these pagers, images and labels, get no
        // listener and so need no private field here; unbind only nulls them on the target.
        target.vpDatacardCertificate = Utils.findRequiredViewAsType(source, R.id.vp_datacard_certificate, "field 'vpDatacardCertificate'", ViewPager.class);
        target.tvDatacardCertificate = Utils.findRequiredViewAsType(source, R.id.tv_datacard_certificate, "field 'tvDatacardCertificate'", TextView.class);
        target.ivDatacardPhoto = Utils.findRequiredViewAsType(source, R.id.iv_datacard_photo, "field 'ivDatacardPhoto'", ImageView.class);
        target.vpDatacardPhoto = Utils.findRequiredViewAsType(source, R.id.vp_datacard_photo, "field 'vpDatacardPhoto'", ViewPager.class);
        target.tvDatacardPhoto = Utils.findRequiredViewAsType(source, R.id.tv_datacard_photo, "field 'tvDatacardPhoto'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
        target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
        ivToTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description uses the snake_case field name tv_id_show_edit as the target declares
        // it, while the private field keeps the camelCase tvIdShowEditView.
        view = Utils.findRequiredView(source, R.id.tv_id_show_edit, "field 'tv_id_show_edit' and method 'onViewClicked'");
        target.tv_id_show_edit = Utils.castView(view, R.id.tv_id_show_edit, "field 'tv_id_show_edit'", TextView.class);
        tvIdShowEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_health_show_edit, "field 'tv_health_show_edit' and method 'onViewClicked'");
        target.tv_health_show_edit = Utils.castView(view, R.id.tv_health_show_edit, "field 'tv_health_show_edit'", TextView.class);
        tvHealthShowEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vp_idcard_photo = Utils.findRequiredViewAsType(source, R.id.vp_idcard_photo, "field 'vp_idcard_photo'", ViewPager.class);
        target.vp_healthcard_photo = Utils.findRequiredViewAsType(source, R.id.vp_healthcard_photo, "field 'vp_healthcard_photo'", ViewPager.class);
        target.tv_idcard_photo = Utils.findRequiredViewAsType(source, R.id.tv_idcard_photo, "field 'tv_idcard_photo'", TextView.class);
        target.tv_healthcard_photo = Utils.findRequiredViewAsType(source, R.id.tv_healthcard_photo, "field 'tv_healthcard_photo'", TextView.class);
        target.iv_idcard_photo = Utils.findRequiredViewAsType(source, R.id.iv_idcard_photo, "field 'iv_idcard_photo'", ImageView.class);
        target.iv_healthcard_photo = Utils.findRequiredViewAsType(source, R.id.iv_healthcard_photo, "field 'iv_healthcard_photo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rongyuzhengshu, "field 'rongyuzhengshu' and method 'onViewClicked'");
        target.rongyuzhengshu = Utils.castView(view, R.id.rongyuzhengshu, "field 'rongyuzhengshu'", TextView.class);
        rongyuzhengshuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Call this at most once, on the UI thread. Because of CallSuper, subclasses that override it
     * must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local lets the check and all the clearing use one reference, even
        // though this.target becomes null at the end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once these fields are null, activity code that touches the views after unbind gets a
        // NullPointerException instead of working on detached views.
        target.rlLeft = null;
        target.tvTitle = null;
        target.slDatacard = null;
        target.ivMessageCompleteness = null;
        target.tvEssentialInformationEdit = null;
        target.llEssentialInformation = null;
        target.tvPersonalSkillsEdit = null;
        target.tvPersonalSkillsAdd = null;
        target.scPersonSkill = null;
        target.tvPersonalSkills = null;
        target.llServiceExperience = null;
        target.tvServiceExperienceAdd = null;
        target.tvPictureShowEdit = null;
        target.tvPreviewResume = null;
        target.ivDatacardCertificate = null;
        target.vpDatacardCertificate = null;
        target.tvDatacardCertificate = null;
        target.ivDatacardPhoto = null;
        target.vpDatacardPhoto = null;
        target.tvDatacardPhoto = null;
        target.ivToTop = null;
        target.tv_id_show_edit = null;
        target.tv_health_show_edit = null;
        target.vp_idcard_photo = null;
        target.vp_healthcard_photo = null;
        target.tv_idcard_photo = null;
        target.tv_healthcard_photo = null;
        target.iv_idcard_photo = null;
        target.iv_healthcard_photo = null;
        target.rongyuzhengshu = null;

        // The anonymous listeners capture target, so removing them keeps a view that outlives the
        // activity from holding it reachable.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvEssentialInformationEditView.setOnClickListener(null);
        tvEssentialInformationEditView = null;
        tvPersonalSkillsEditView.setOnClickListener(null);
        tvPersonalSkillsEditView = null;
        tvPersonalSkillsAddView.setOnClickListener(null);
        tvPersonalSkillsAddView = null;
        tvServiceExperienceAddView.setOnClickListener(null);
        tvServiceExperienceAddView = null;
        tvPictureShowEditView.setOnClickListener(null);
        tvPictureShowEditView = null;
        tvPreviewResumeView.setOnClickListener(null);
        tvPreviewResumeView = null;
        ivToTopView.setOnClickListener(null);
        ivToTopView = null;
        tvIdShowEditView.setOnClickListener(null);
        tvIdShowEditView = null;
        tvHealthShowEditView.setOnClickListener(null);
        tvHealthShowEditView = null;
        rongyuzhengshuView.setOnClickListener(null);
        rongyuzhengshuView = null;

        // This is cleared last so that a second unbind hits the IllegalStateException above.
        this.target = null;
    }
}
