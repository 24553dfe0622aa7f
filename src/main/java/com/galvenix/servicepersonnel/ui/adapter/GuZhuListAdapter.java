/*
 * Fills each row of a list of customer insurance entries. It shows the status, failure log, staff
 * name, ID and phone, the customer phone, two responsibility amounts and the insured period. The
 * bt_ok button opens GuZhuInsurePerfectActivity with the entry's id and type "0". The button is
 * hidden only when the status is "投保失败".
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.InsureDetailBean;
import com.galvenix.servicepersonnel.ui.activity.GuZhuInsurePerfectActivity;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

/**
 * @ClassName: GuZhuListAdapter
 * @Package: com.galvenix.servicepersonnel.ui.adapter
 */


public class GuZhuListAdapter extends QuickAdapter<InsureDetailBean.MapBean.CustListBean> {

    /**
     * Used to start the follow-up activity from the button's click listener.
     */
    private Context context;

    public GuZhuListAdapter(Context context) {
        super(context, R.layout.item_guzhu_detail);
        this.context = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final InsureDetailBean.MapBean.CustListBean item) {
        // The button and status are reset first because row views are reused, so a hidden button
        // would otherwise carry over into another row.
        helper.setVisible(R.id.bt_ok, true);
        helper.setText(R.id.tv_state, "");
        if (!StringUtils.isEmpty(item.status)) {
            helper.setText(R.id.tv_state, item.status);
            if (item.status.equals("投保失败")) {
                helper.setVisible(R.id.bt_ok, false);
            }
        }
        helper.setOnClickListener(R.id.bt_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.id);
                // A String is Serializable, so the activity reads "type" as the value "0".
                bundle.putSerializable("type", "0");
                Intent intent = new Intent(context, GuZhuInsurePerfectActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        helper.setText(R.id.tv_yuanyin, item.failLog);
        helper.setText(R.id.tv_fuwu_name, item.staffName);
        helper.setText(R.id.tv_fuwu_id, item.staffIdcard);
        helper.setText(R.id.tv_fuwu_phone, item.staffPhone);
        helper.setText(R.id.tv_guzhu_phone, item.custPhone);
        // Both amounts are cleared first and then set only when non-empty and not "0", so a value
        // of "0" shows as blank.
        helper.setText(R.id.tv_jigouxian, "");
        helper.setText(R.id.tv_guzhu_zerenxian, "");
        if (!StringUtils.isEmpty(item.organizationResponsibility)) {
            if (!item.organizationResponsibility.equals("0"))
                helper.setText(R.id.tv_jigouxian, item.organizationResponsibility);
        }
        if (!StringUtils.isEmpty(item.employerResponsibility)) {
            if (!item.employerResponsibility.equals("0"))
                helper.setText(R.id.tv_guzhu_zerenxian, item.employerResponsibility);
        }
        // Start and end times are joined by an em dash, then passed through
        // StringUtils.replaceBlank before display.
        helper.setText(R.id.tv_time, StringUtils.replaceBlank(item.insurancestartTime + "—" + item.insuranceendTime));
    }
}
