/*
 * Shows each DataBean as a tag labelled with cname, drawn pressed in the base color when isSelect
 * is true and plain with dark text otherwise. getList hands callers the backing list, so they can
 * flip isSelect on items and then redraw.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.KeChenMoreServiceBean;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MoreKaoShiServiceAdapter extends QuickAdapter<KeChenMoreServiceBean.DataBean> {

    public MoreKaoShiServiceAdapter(Context context) {
        super(context, R.layout.more_kaoshi_service_item);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, KeChenMoreServiceBean.DataBean item) {
        helper.setText(R.id.tv_title,item.cname);
        //气泡状态
        if(item.isSelect){
            // Both branches set background and text color, so a recycled row cannot keep the
            // previous item's highlight.
            helper.setBackgroundRes(R.id.tv_title,R.drawable.bg_tag_press);
            helper.setTextColor(R.id.tv_title,context.getResources().getColor(R.color.base_color));
        }else{
            helper.setBackgroundRes(R.id.tv_title,R.drawable.bg_tag);
            helper.setTextColor(R.id.tv_title,context.getResources().getColor(R.color.textview_242424));
        }

    }

    /**
     * Returns the list object the adapter renders, not a copy, so changes made through it show
     * after the next notifyDataSetChanged.
     */
    public List<KeChenMoreServiceBean.DataBean>getList(){
        return data;
    }

}
