/*
 * Lists the user's training courses, each row showing a cover image, a status, a title, a
 * description and a price. Tapping a row calls CourseDetailActivity.jumptoCourseDetailActivity
 * with the course's reId as a string and its picture URL. Rows are recycled, so every bind sets
 * each view for both the present and the empty case. Otherwise a row could keep the image or text
 * of the course it showed before.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.MyTrainBean;
import com.galvenix.servicepersonnel.ui.activity.CourseDetailActivity;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.List;

//我的培训
public class MyTrainAdapter extends RecyclerView.Adapter<MyTrainAdapter.MyTrainHolder> {
    private Context context;
    private List<MyTrainBean.DataBean> list;
    /**
     * Holds the most recently created holder. onBindViewHolder uses its own parameter of the same
     * name, which shadows this field.
     */
    private MyTrainHolder holder;

    public MyTrainAdapter(Context context, List<MyTrainBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyTrainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mytrain, parent, false);
        holder = new MyTrainHolder(view);
        return holder;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(MyTrainHolder holder, final int position) {
        // The listener captures position and reads the list only when tapped.
        holder.ll_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseDetailActivity.jumptoCourseDetailActivity(context, String.valueOf(list.get(position).getReId()), list.get(position).getPicture());
            }
        });
        // The same pic_loading image is shown while the picture loads and if the load fails.
        if (!StringUtils.isEmpty(list.get(position).getPicture())) {
            Glide.with(context).load(list.get(position).getPicture())
                    .placeholder(R.mipmap.pic_loading).error(R.mipmap.pic_loading).into(holder.iv);
        } else {
            // Clearing cancels any Glide request still pending for this recycled ImageView, so an
            // older load cannot finish later and replace the placeholder.
            Glide.clear(holder.iv);
            holder.iv.setImageResource(R.mipmap.pic_loading);
        }
        // Each text field below is set to its value, or cleared when the value is empty.
        if (!StringUtils.isEmpty(list.get(position).getStatus())) {
            holder.tv_type.setText(list.get(position).getStatus());
        } else {
            holder.tv_type.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getName())) {
            holder.tv_course_title.setText(list.get(position).getName());
        } else {
            holder.tv_course_title.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getDescribe())) {
            holder.tv_course_subtitle.setText(list.get(position).getDescribe());
        } else {
            holder.tv_course_subtitle.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getPrice())) {
            holder.tv_price.setText(list.get(position).getPrice());
        } else {
            holder.tv_price.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return list != null ? list.size() : 0;
    }

    class MyTrainHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_course)
        LinearLayout ll_course;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_course_title)
        TextView tv_course_title;
        @BindView(R.id.tv_course_subtitle)
        TextView tv_course_subtitle;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public MyTrainHolder(View itemView) {
            super(itemView);
            // Binds the six @BindView fields from the inflated row; the Unbinder is discarded.
            ButterKnife.bind(this, itemView);
        }
    }
}
