package com.galvenix.servicepersonnel.ui.adapter.signin;

import android.content.Context;

import com.galvenix.servicepersonnel.network.bean.IntegralSubsidiaryBean;
import com.galvenix.servicepersonnel.ui.adapter.IntegralRecordAdapter;

import java.util.List;

/**
 * Points-detail records (IntegralSubsidiaryActivity, paged): what each was for, its points and when, shown like
 * the points records. The screen fills the list in place and notifies.
 */
public class IntegralSubsidiaryAdapter extends IntegralRecordAdapter {

    public IntegralSubsidiaryAdapter(Context context, List<IntegralSubsidiaryBean.DataBean.ListBean> list) {
        super(context, list);
    }
}
