/*
 * Renders each second-level category as a title plus a flow layout of third-level category labels,
 * and opens the course list for a label's code when it is tapped. Since rows are reused, convert
 * empties the flow layout and rebuilds every label on each bind.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.SecondsClassifyBean;
import com.galvenix.servicepersonnel.network.bean.ThirdsClassifyBean;
import com.galvenix.servicepersonnel.ui.activity.CourseListActivity;
import com.galvenix.servicepersonnel.ui.view.XCFlowLayout;

import java.util.List;

public class ClassifyRightAdapter extends BaseQuickAdapter<SecondsClassifyBean> {

    private ClassifyThreeAdapter adapter = null;

    /**
     * The context argument is not stored; the mContext used below is the one inherited from
     * BaseQuickAdapter.
     */
    public ClassifyRightAdapter(Context context, List<SecondsClassifyBean> list) {
        super(R.layout.item_classify_right, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SecondsClassifyBean secondsClassifyBean) {
        //设置分级Item标题
        baseViewHolder.setText(R.id.tv_classify_right_title, secondsClassifyBean.getName());
        XCFlowLayout flowlayout = baseViewHolder.itemView.findViewById(R.id.flowlayout);
        // clean all child
        flowlayout.removeAllViews();
        // small fixed spacing around each child
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // MarginLayoutParams values are raw pixels, so this spacing does not scale with screen
        // density.
        lp.leftMargin = 2;
        lp.rightMargin = 2;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        //将第三级分类标题添加进入ItemView中
        for (int i = 0; i < secondsClassifyBean.getThirds().size(); i++) {
            // Inflating with a null parent discards the label root's XML layout params; the shared
            // lp supplies size and margins instead.
            View vRoot = LayoutInflater.from(mContext).inflate(
                    R.layout.item_classify_three2, null);
            TextView tvTitle = vRoot.findViewById(R.id.tv_classify_three_title);
            final ThirdsClassifyBean bean = secondsClassifyBean.getThirds().get(i);
            // A label with an empty name is still added to the flow layout, with its text view
            // hidden.
            if (TextUtils.isEmpty(bean.getName())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(bean.getName());
                tvTitle.setVisibility(View.VISIBLE);
            }
            flowlayout.addView(vRoot,lp);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                // 点击第三级分类Item,跳转到课程列表
                @Override
                public void onClick(View v) {
                    // Each listener captures its own bean from this pass of the loop, so a tap
                    // opens the course list for that label's code.
                    CourseListActivity.jumptoCourseListActivity(mContext, bean.getCode());
                }
            });

        }
    }
}
