package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.JinDuBean;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * The steps of the invite-progress explanation dialog: each row shows a step title and its
 * explanation (its entries, one a line).
 */
public class JinDuAdapter extends QuickAdapter<JinDuBean.DataBean> {

    public JinDuAdapter(Context context) {
        super(context, R.layout.item_jindu);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, JinDuBean.DataBean item) {
        TextView tvTitle = helper.getView(R.id.tv_jindu_title);
        TextView tvContent = helper.getView(R.id.tv_jindu_content);
        tvTitle.setText(item.title);
        StringBuilder content = new StringBuilder();
        if (item.content != null) {
            for (JinDuBean.DataBean.ContentBean entry : item.content) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(entry.content);
            }
        }
        tvContent.setText(content);
    }

    /** The adapter's own data list; the screen loads the explanation only while it is empty. */
    public List<JinDuBean.DataBean> getList() {
        return data;
    }
}
