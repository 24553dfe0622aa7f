/*
 * Shows appraise tags as toggleable chips. Each tap flips the isSelect flag stored on the bean
 * itself and redraws the list. getSelectList later gathers the flagged beans, so the selection
 * state lives in the data objects and not in the views. This lets it survive view recycling and
 * re-binding.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.PingJiaBean;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PingLunTagAllAdapter extends QuickAdapter<PingJiaBean.DataBeanX.TitleListBean> {

    public PingLunTagAllAdapter(Context context) {
        super(context, R.layout.tv_tag_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final PingJiaBean.DataBeanX.TitleListBean item) {
        TextView tv_tag = helper.getView(R.id.tv_tag);
        // Both the text colour and the background are set in each branch, because a recycled view
        // may still carry the previous item's selected or unselected styling.
        if (item.isSelect) {
            tv_tag.setTextColor(context.getResources().getColor(R.color.base_color));
            helper.setBackgroundRes(R.id.tv_tag, R.drawable.tv_tag_bg_select);
        } else {
            tv_tag.setTextColor(context.getResources().getColor(R.color.black));
            helper.setBackgroundRes(R.id.tv_tag, R.drawable.tv_taga_bg);
        }
        helper.setText(R.id.tv_tag, item.getContent());
        helper.setOnClickListener(R.id.tv_tag, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the captured bean rather than on the view, and
                // notifyDataSetChanged then makes convert restyle every row from the flags.
                item.isSelect = !item.isSelect;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Walks the adapter's backing data in order and returns a new list of the flagged beans. The
     * list is empty when nothing is selected.
     */
    public List<PingJiaBean.DataBeanX.TitleListBean> getSelectList() {
        List<PingJiaBean.DataBeanX.TitleListBean> selectList = new ArrayList<>();
        for (PingJiaBean.DataBeanX.TitleListBean bean : data) {
            if (bean.isSelect) {
                selectList.add(bean);
            }
        }
        return selectList;
    }
}
