package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;

import com.galvenix.servicepersonnel.network.bean.PunchClockBean;

import java.util.List;

/**
 * The remarks on a sign-out record, listed in PunchClockAdapter's remark dialog like the sign-in remarks.
 */
public class RemarkSignOutListAdapter extends RemarkListAdapter {

    public RemarkSignOutListAdapter(Context context, List<PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean.DownClockBean.CrListsBean> list) {
        super(context, list);
    }
}
