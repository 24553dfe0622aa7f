/*
 * Binds the views of one punch-clock row to the fields of a
 * PunchClockAdapter.PunchClockListHolder, and later releases them. The constructor looks up each
 * view by id under the row's root view and stores it in the matching holder field. unbind sets
 * those same fields to null and then forgets the holder. Each instance serves one holder, and
 * unbind can succeed only once after construction.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class PunchClockAdapter$PunchClockListHolder_ViewBinding<T extends PunchClockAdapter.PunchClockListHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup must find a view with that id and class under source, or
     * Utils.findRequiredViewAsType throws with the quoted field name in its message. The row
     * layout therefore has to contain all thirteen views.
     */
    @UiThread
    public PunchClockAdapter$PunchClockListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvPunchItemMonth = Utils.findRequiredViewAsType(source, R.id.tv_punch_item_month, "field 'tvPunchItemMonth'", TextView.class);
        target.tvPunchItemDay = Utils.findRequiredViewAsType(source, R.id.tv_punch_item_day, "field 'tvPunchItemDay'", TextView.class);
        target.tvPunchItemWeek = Utils.findRequiredViewAsType(source, R.id.tv_punch_item_week, "field 'tvPunchItemWeek'", TextView.class);
        target.ivPunchItemLine = Utils.findRequiredViewAsType(source, R.id.iv_punch_item_line, "field 'ivPunchItemLine'", ImageView.class);
        target.tvSignInTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_time, "field 'tvSignInTime'", TextView.class);
        target.tvPunchItemUpdate = Utils.findRequiredViewAsType(source, R.id.tv_punch_item_update, "field 'tvPunchItemUpdate'", TextView.class);
        target.tvSignInRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_remark_content, "field 'tvSignInRemarkContent'", TextView.class);
        target.llSignInRemark = Utils.findRequiredViewAsType(source, R.id.ll_sign_in_remark, "field 'llSignInRemark'", LinearLayout.class);
        target.tvSignOutTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_time, "field 'tvSignOutTime'", TextView.class);
        target.tv_sign_out_update = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_update, "field 'tv_sign_out_update'", TextView.class);
        target.tvSignOutRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_remark_content, "field 'tvSignOutRemarkContent'", TextView.class);
        target.llSignOutRemark = Utils.findRequiredViewAsType(source, R.id.ll_sign_out_remark, "field 'llSignOutRemark'", LinearLayout.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPunchItemMonth = null;
        target.tvPunchItemDay = null;
        target.tvPunchItemWeek = null;
        target.ivPunchItemLine = null;
        target.tvSignInTime = null;
        target.tvPunchItemUpdate = null;
        target.tvSignInRemarkContent = null;
        target.llSignInRemark = null;
        target.tvSignOutTime = null;
        target.tv_sign_out_update = null;
        target.tvSignOutRemarkContent = null;
        target.llSignOutRemark = null;
        target.llItem = null;

        this.target = null;
    }
}
