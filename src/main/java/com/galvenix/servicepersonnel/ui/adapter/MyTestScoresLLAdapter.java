/*
 * Shows test records whose type label is 评级理论 as rows of item_my_score_list, with name, type,
 * score, time and pass status. Rows are built by onCreateViewHolder and filled per position by
 * onBindViewHolder from the entry list. Each row's action link leads either to the online test,
 * ending the hosting activity with result 200, or to the certificate screen. For the certificate
 * screen, the row's credential URL, this adapter's subjectId and two static ids from
 * MyTestScoresListActivity are passed along.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.galvenix.servicepersonnel.ui.activity.CertificateActivity;
import com.galvenix.servicepersonnel.ui.activity.MyTestScoresListActivity;
import com.galvenix.servicepersonnel.ui.activity.OnlineTestActivity;
import com.galvenix.servicepersonnel.util.Tools;

import java.util.List;

public class MyTestScoresLLAdapter extends RecyclerView.Adapter<MyTestScoresLLAdapter.LLViewHolder> {

    private List<TestScoresBean.DataEntity.RateTheoryListEntity> list;
    /**
     * Kept as an Activity so the click handler can call setResult and finish on the screen that
     * hosts the list.
     */
    private Activity context;
    /**
     * Only used as the subjectId extra for the certificate screen.
     */
    private String subjectId;

    public MyTestScoresLLAdapter(Activity context, List<TestScoresBean.DataEntity.RateTheoryListEntity> list, String subjectId) {
        this.context = context;
        this.list = list;
        this.subjectId = subjectId;
    }

    @Override
    public LLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_score_list, parent, false);
        LLViewHolder holder = new LLViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(LLViewHolder holder, final int position) {
        // The divider is hidden only below the last item
        if (position == list.size() - 1) {
            holder.viewScoreList.setVisibility(View.GONE);
        } else {
            // A recycled holder may have been the last row, so the divider must be made visible
            // again here.
            holder.viewScoreList.setVisibility(View.VISIBLE);
        }
        holder.tvSubjectName.setText(list.get(position).getName());
        // A label is written only for type 2.
        if (list.get(position).getType() == 2) {
            holder.tvSubjectType.setText("评级理论");
        }
        // A score of 60 is shown as "60分".
        holder.tvSubjectScore.setText(list.get(position).getScores() + "分");
        holder.tvTestScoresTime.setText(list.get(position).getCreateTime());
        holder.tvPassExamOrNot.setText(list.get(position).getStatus());
        // "未通过" shows the "去学习" link with a red status, and "通过" shows "查证书" with status colour
        // #2FB724. For any other status the link is hidden and the holder's saved layout colours
        // are restored, undoing colours left by an earlier row.
        if (list.get(position).getStatus().equals("未通过")) {
            holder.tvGotoStudy.setVisibility(View.VISIBLE);
            holder.tvGotoStudy.setText("去学习");
            holder.tvPassExamOrNot.setTextColor(Color.parseColor("#FF0000"));
        } else if (list.get(position).getStatus().equals("通过")) {
            holder.tvGotoStudy.setVisibility(View.VISIBLE);
            holder.tvGotoStudy.setText("查证书");
            holder.tvPassExamOrNot.setTextColor(Color.parseColor("#2FB724"));
        } else {
            holder.tvGotoStudy.setVisibility(View.GONE);
            holder.tvPassExamOrNot.setTextColor(holder.defaultStatusColors);
        }
        // The listener is replaced on every bind and uses the position captured at bind time.
        holder.tvGotoStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the online test first and then finishing with result code 200 lets the
                // caller of the hosting activity react once this screen closes.
                if (list.get(position).getStatus().equals("未通过")) {
                    Intent intent = new Intent();
                    intent.setClass(context, OnlineTestActivity.class);
                    context.startActivity(intent);
                    Intent resultIntent = new Intent();
                    context.setResult(200, resultIntent);
                    context.finish();
                } else if (list.get(position).getStatus().equals("通过")) {
                    Intent intent = new Intent();
                    intent.setClass(context, CertificateActivity.class);
                    intent.putExtra("certificate", "jy");
                    intent.putExtra("credentialUrl", list.get(position).getCredentialUrl());
                    intent.putExtra("personnelId", MyTestScoresListActivity.personnelId);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("recordVolumeId", MyTestScoresListActivity.recordVolumeId);
                    context.startActivity(intent);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // Positions handed to onBindViewHolder come from this count, so the list must not shrink
        // without notifying the adapter.
        return Tools.isEmpty(list) ? 0 : list.size();
    }

    class LLViewHolder extends RecyclerView.ViewHolder {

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
         * The status view's original layout colours, used for statuses other than pass and fail.
         */
        ColorStateList defaultStatusColors;

        public LLViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads the colours only after bind has assigned tvPassExamOrNot and before any status
            // colour is applied.
            defaultStatusColors = tvPassExamOrNot.getTextColors();
        }
    }
}
