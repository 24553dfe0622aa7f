/*
 * Looks up the ten views of the error-question screen in a given root view and stores each one in
 * the matching field of the target activity, then nulls those fields again on unbind. The
 * constructor runs once after the layout exists. Calling unbind a second time throws because
 * target is already null. No click handlers are attached here, so ctorscClick and the rest only
 * get references.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class MyErrorActivity_ViewBinding<T extends MyErrorActivity> implements Unbinder {
    /**
     * Lets unbind reach the activity; nulling it at the end of unbind is what marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public MyErrorActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another class; the
        // quoted text names the field in that error.
        target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNowTimuNum = Utils.findRequiredViewAsType(source, R.id.tv_now_timu_num, "field 'tvNowTimuNum'", TextView.class);
        target.tvTotalTimuNum = Utils.findRequiredViewAsType(source, R.id.tv_total_timu_num, "field 'tvTotalTimuNum'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ctorscClick = Utils.findRequiredViewAsType(source, R.id.ctorsc_click, "field 'ctorscClick'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // error_empty is fetched as a plain View with no cast, so any view class is accepted under
        // this id.
        target.error_empty = Utils.findRequiredView(source, R.id.error_empty, "field 'error_empty'");
        target.rel_no_empty = Utils.findRequiredViewAsType(source, R.id.rel_no_empty, "field 'rel_no_empty'", RelativeLayout.class);
        target.ll_timu_num = Utils.findRequiredViewAsType(source, R.id.ll_timu_num, "field 'll_timu_num'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlLeft = null;
        target.tvTitle = null;
        target.tvNowTimuNum = null;
        target.tvTotalTimuNum = null;
        target.viewpager = null;
        target.ctorscClick = null;
        target.llBottom = null;
        target.error_empty = null;
        target.rel_no_empty = null;
        target.ll_timu_num = null;

        this.target = null;
    }
}
