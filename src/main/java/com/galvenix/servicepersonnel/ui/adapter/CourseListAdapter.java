/*
 * Shows a list of courses in a RecyclerView and reports row taps by position to an optional
 * listener. Each bind copies name, progress, price and read count into the row's text views. It
 * also starts an asynchronous Glide load for the picture, with a default image shown while loading
 * and on failure.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CourseListBean;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseListHolder> {
    //上下文
    private Context context;
    //课程数据
    private List<CourseListBean.CourseData.CourseBean> list;
    //点击事件
    private OnItemClickListener onItemClickListener;

    public CourseListAdapter(Context context, List<CourseListBean.CourseData.CourseBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_list, parent, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CourseListHolder holder, final int position) {
        holder.courseName.setText(list.get(position).getName());
        holder.courseDes.setText(list.get(position).progress);
        holder.coursePrice.setText(list.get(position).getPriceStr());
        holder.tv_bofan_num.setText(list.get(position).readCount);
        //glide框架加载图片
        Glide.with(context).load(list.get(position).getPicture()).centerCrop().placeholder(R.mipmap.course_default).error(R.mipmap.course_default).into(holder.ivCourse);
        // The handler captures the position given at bind time; if no listener is set, taps do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise this is simply list.size().
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    class CourseListHolder extends RecyclerView.ViewHolder {

        //图片
        @BindView(R.id.iv_course)
        ImageView ivCourse;
        //价格
        @BindView(R.id.tv_price)
        TextView coursePrice;
        //名字
        @BindView(R.id.tv_name)
        TextView courseName;
        //描述
        @BindView(R.id.tv_des)
        TextView courseDes;
        //播放次数
        @BindView(R.id.tv_bofan_num)
        TextView tv_bofan_num;

        public CourseListHolder(View itemView) {
            super(itemView);
            //butterknife绑定view
            ButterKnife.bind(this, itemView);
        }
    }

    //点击事件接口
    public interface OnItemClickListener {
        /**
         * Receives the position that was bound into the tapped row.
         */
        void onItemClick(int position);
    }

    //点击事件设置方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only one listener is held. A later call replaces it, and passing null turns taps off,
        // since each click checks for null.
        this.onItemClickListener = onItemClickListener;
    }
}
