/*
 * Lists MyChenJiBean entries in the my_chengji_item layout, writing each entry's cname into
 * tv_title and nothing else.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.MyChenJiBean;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class MyChengJiAdapter extends QuickAdapter<MyChenJiBean.DataBean> {

    public MyChengJiAdapter(Context context) {
        super(context, R.layout.my_chengji_item);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, MyChenJiBean.DataBean item) {
        helper.setText(R.id.tv_title,item.cname);
    }

}
