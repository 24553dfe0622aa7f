/*
 * Finds each view the order-row holder needs in the inflated item layout and stores it in the
 * holder's fields, then clears those fields again on unbind. The constructor fills all fourteen
 * fields in one pass. Utils.findRequiredViewAsType fails if an id is missing or has the wrong
 * class, and its message names the field. unbind nulls the same fields and the target reference,
 * so a second call fails instead of silently passing.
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
import com.galvenix.servicepersonnel.ui.view.MoneyTextView;

/**
 * T is bounded to the holder type, so every assignment below can write the holder's
 * package-private view fields directly.
 */
public class MyDingDanWeiWanChengAdapter$CourseListHolder_ViewBinding<T extends MyDingDanWeiWanChengAdapter.CourseListHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value is how unbind tells that the bindings
     * are already cleared.
     */
    protected T target;

    @UiThread
    public MyDingDanWeiWanChengAdapter$CourseListHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvType = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // tv_state and mtv_money are checked as MoneyTextView rather than plain TextView, so the
        // layout must use that class for both ids or binding fails here.
        target.tvState = (MoneyTextView) Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", MoneyTextView.class);
        target.tvTime = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContactInformation = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_contact_information, "field 'tvContactInformation'", TextView.class);
        target.ivContactCall = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_contact_call, "field 'ivContactCall'", ImageView.class);
        target.llContactInformation = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_contact_information, "field 'llContactInformation'", LinearLayout.class);
        target.tvAddress = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivOrderNavigation = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_order_navigation, "field 'ivOrderNavigation'", ImageView.class);
        target.mtvMoney = (MoneyTextView) Utils.findRequiredViewAsType(source, R.id.mtv_money, "field 'mtvMoney'", MoneyTextView.class);
        target.tvMoneyNum = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
        target.tvCustomerInformation = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_customer_information, "field 'tvCustomerInformation'", TextView.class);
        target.tvPunchingCard = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_punching_card, "field 'tvPunchingCard'", TextView.class);
        target.tvReportingServiceCharge = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_reporting_service_charge, "field 'tvReportingServiceCharge'", TextView.class);
        target.ll_service_time = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_service_time, "field 'll_service_time'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field once into a local so the null check and all the clearing steps act on
        // the same holder.
        T target = this.target;
        // A null target means unbind already ran on this binding. Repeating it is reported as an
        // error rather than ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvType = null;
        target.tvState = null;
        target.tvTime = null;
        target.tvContactInformation = null;
        target.ivContactCall = null;
        target.llContactInformation = null;
        target.tvAddress = null;
        target.ivOrderNavigation = null;
        target.mtvMoney = null;
        target.tvMoneyNum = null;
        target.tvCustomerInformation = null;
        target.tvPunchingCard = null;
        target.tvReportingServiceCharge = null;
        target.ll_service_time = null;
        // Cleared last, after the holder's fields, so any later unbind call reaches the exception
        // above.
        this.target = null;
    }
}
