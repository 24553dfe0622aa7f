/*
 * Shows test records whose type label is 评级实操 in item_my_score_list rows, reusing the same view
 * ids as the other score adapters. It sets no divider visibility and no click listener.
 * onBindViewHolder branches on the inspect flag: an entry under review hides its score and shows
 * "审核中", while other entries show their score and a status coloured by pass or fail.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.TestScoresBean;
import com.galvenix.servicepersonnel.util.Tools;

import java.util.List;

public class MyTestScoresSCAdapter extends RecyclerView.Adapter<MyTestScoresSCAdapter.SCViewHolder> {

    private List<TestScoresBean.DataEntity.RatePracticeListEntity> list;
    /**
     * A plain Context is enough here, since this adapter neither starts nor finishes an activity.
     */
    private Context context;

    public MyTestScoresSCAdapter(Context context, List<TestScoresBean.DataEntity.RatePracticeListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_score_list, parent, false);
        SCViewHolder holder = new SCViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(SCViewHolder holder, final int position) {
        holder.tvSubjectName.setText(list.get(position).getName());
        // A label is written only for type 3.
        if (list.get(position).getType() == 3) {
            holder.tvSubjectType.setText("评级实操");
        }
        holder.tvTestScoresTime.setText(list.get(position).getCreateTime());
        // "1" means the practical test is still under review
        if (list.get(position).getInspect().equals("1")) {
            holder.tvSubjectScore.setVisibility(View.GONE);
            holder.tvPassExamOrNot.setText("审核中");
            holder.tvPassExamOrNot.setTextColor(Color.parseColor("#2FB724"));
        } else {
            // Shown again because a recycled holder may have been bound to an entry under review,
            // which hid the score.
            holder.tvSubjectScore.setVisibility(View.VISIBLE);
            // A score of 72 is shown as "72分".
            holder.tvSubjectScore.setText(list.get(position).getScores() + "分");
            holder.tvPassExamOrNot.setText(list.get(position).getStatus());
            // A failed status is red and a passed status uses #2FB724, the same colour as the
            // under-review text.
            if (list.get(position).getStatus().equals("未通过")) {
                holder.tvPassExamOrNot.setTextColor(Color.parseColor("#FF0000"));
            } else if (list.get(position).getStatus().equals("通过")) {
                holder.tvPassExamOrNot.setTextColor(Color.parseColor("#2FB724"));
            } else {
                // For any status other than the two above, the link is hidden and the layout's
                // status colours saved by the holder are restored.
                holder.tvGotoStudy.setVisibility(View.GONE);
                holder.tvPassExamOrNot.setTextColor(holder.defaultStatusColors);
            }
        }
    }

    @Override
    public int getItemCount() {
        // This count bounds the positions passed to onBindViewHolder, so list.get(position) stays
        // in range.
        return Tools.isEmpty(list) ? 0 : list.size();
    }

    class SCViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_subject_name)
        TextView tvSubjectName;
        @BindView(R.id.tv_subject_type)
        TextView tvSubjectType;
        @BindView(R.id.tv_subject_score)
        TextView tvSubjectScore;
        @BindView(R.id.tv_test_scores_time)
        TextView tvTestScoresTime;
        @BindView(R.id.tv_pass_exam_or_not)
        TextView tvPassExamOrNot;
        @BindView(R.id.tv_goto_study)
        TextView tvGotoStudy;
        @BindView(R.id.view_score_list)
        View viewScoreList;
        /**
         * Captured in the constructor from the freshly bound status view, before any bind
         * recolours it.
         */
        ColorStateList defaultStatusColors;

        public SCViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusColors = tvPassExamOrNot.getTextColors();
        }
    }
}
