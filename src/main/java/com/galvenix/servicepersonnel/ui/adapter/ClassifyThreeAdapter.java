/*
 * Binds each third-level category to an item_classify_three2 cell, and tapping the title opens
 * CourseListActivity for that category's code.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.ThirdsClassifyBean;
import com.galvenix.servicepersonnel.ui.activity.CourseListActivity;

import java.util.List;

/**
 * Third-level course categories as item_classify_three2 cells; a tap opens the course list for
 * the category code. (ClassifyRightAdapter declares a field of this type.)
 */
public class ClassifyThreeAdapter extends BaseQuickAdapter<ThirdsClassifyBean> {

    public ClassifyThreeAdapter(Context context, List<ThirdsClassifyBean> list) {
        super(R.layout.item_classify_three2, list);
        // The superclass constructor used here takes no context, so mContext is set here for the
        // click handler to start the activity with.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ThirdsClassifyBean item) {
        TextView tvTitle = helper.getView(R.id.tv_classify_three_title);
        tvTitle.setText(item.getName());
        // The listener sits on the title view, so only taps on the text open the list; a new
        // listener on each bind captures the item now shown.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseListActivity.jumptoCourseListActivity(mContext, item.getCode());
            }
        });
    }
}
