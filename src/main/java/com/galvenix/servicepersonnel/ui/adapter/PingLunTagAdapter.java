/*
 * Binds each appraise title to the tag item layout as read-only text that pairs the tag content
 * with its count in parentheses, with no click handling or selection state.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.PingJiaBean;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class PingLunTagAdapter extends QuickAdapter<PingJiaBean.DataBeanX.AppraiseTitleBean> {

    public PingLunTagAdapter(Context context) {
        super(context, R.layout.tv_tag_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PingJiaBean.DataBeanX.AppraiseTitleBean item) {
        // Builds the label by concatenation, so content "Fast" with count 3 renders as "Fast(3)".
        helper.setText(R.id.tv_tag, item.getContent()+"("+item.getCount()+")");
    }
}
