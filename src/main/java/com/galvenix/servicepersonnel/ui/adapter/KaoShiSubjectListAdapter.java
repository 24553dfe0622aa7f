/*
 * Fills subject rows from SubjectStateBean.ListBean items, each showing the subject name and three
 * buttons. getCount limits the rows to four while the public isExpand flag is false, so a caller
 * that flips it must also call notifyDataSetChanged for the list to grow or shrink. convert styles
 * the exam button from examState and wires the practice, exam and rating buttons to start
 * LianXiActivity, KaoshiNewActivity and ExamRatingSelectActivity, passing the item's id.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.SubjectStateBean;
import com.galvenix.servicepersonnel.ui.activity.ExamRatingSelectActivity;
import com.galvenix.servicepersonnel.ui.activity.KaoshiNewActivity;
import com.galvenix.servicepersonnel.ui.activity.LianXiActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class KaoShiSubjectListAdapter extends QuickAdapter<SubjectStateBean.ListBean> {
    private Context context;
    /**
     * getCount reads this on every layout pass; changing it does not refresh the list by itself.
     */
    public boolean isExpand = false;

    public KaoShiSubjectListAdapter(Context context) {
        super(context, R.layout.item_ksoshi_kemu_list);
        this.context = context;
    }

    // Collapsed: show at most 4 items
    @Override
    public int getCount() {
        // Worked cases: 10 items collapsed gives 4, 3 items collapsed gives 3, and 10 items
        // expanded gives 10; an empty list gives 0 either way.
        int count = 4;
        if(isExpand){
            count = data.size();
        }else{
            if(data.size() < 4){
                count = data.size();
            }
        }
        return count;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final SubjectStateBean.ListBean item) {
        helper.setText(R.id.tv_type, item.subjectName);
        helper.setOnClickListener(R.id.btn_lianxi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The practice screen gets both the subject name and the id, while the exam and
                // rating screens get the id plus, for the exam, its fixed type.
                context.startActivity(new Intent(context, LianXiActivity.class)
                        .putExtra("subjectName",item.subjectName)
                        .putExtra("id",item.id));
            }
        });
        //考试状态
        if(item.examState.equals("1")){
            // State "1" keeps the clickable look and black text but changes the label; the click
            // handler below still opens the exam for it.
            helper.setText(R.id.btn_kaoshi, "重考")
                    .setBackgroundRes(R.id.btn_kaoshi,R.drawable.bg_ksoshi_can_clickable)
                    .setTextColor(R.id.btn_kaoshi,context.getResources().getColor(R.color.black));
        }else if(item.examState.equals("2")){
            // State "2" unchecks the exam button and switches it to the grey background and text
            // color; the other states set them back, as a recycled row may carry them.
            helper.setText(R.id.btn_kaoshi, "考试")
                    .setChecked(R.id.btn_kaoshi, false)
                    .setBackgroundRes(R.id.btn_kaoshi,R.drawable.bg_kaoshi_can_unclickable)
                    .setTextColor(R.id.btn_kaoshi,context.getResources().getColor(R.color.gray));
        }else{
            // Any state other than "1" or "2" gets the default label with the clickable background
            // and black text.
            helper.setText(R.id.btn_kaoshi, "考试")
                    .setBackgroundRes(R.id.btn_kaoshi,R.drawable.bg_ksoshi_can_clickable)
                    .setTextColor(R.id.btn_kaoshi,context.getResources().getColor(R.color.black));
        }
        helper.setOnClickListener(R.id.btn_kaoshi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows in state "2" are unclickable; others start the exam screen with exam_type fixed at "0".
                if(item.examState.equals("2")){
                    return;
                }
                context.startActivity(new Intent(context, KaoshiNewActivity.class)
                        .putExtra("id",item.id)
                        .putExtra("exam_type","0")
                        );
            }
        });
        helper.setOnClickListener(R.id.btn_pinji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating screen opens whatever examState is.
                context.startActivity(new Intent(context, ExamRatingSelectActivity.class).putExtra("id",item.id));
            }
        });
    }

}
