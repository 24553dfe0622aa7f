/*
 * Backs a grid of hot-course cells from a list of beans and reuses the course_grid_item layout.
 * getView inflates a cell or reuses one, then fills in the name, read count and progress text from
 * the bean at that position. It also loads the bean's image URL, showing a placeholder until the
 * bitmap arrives and then a copy with rounded corners. The holder stored as the view's tag carries
 * the bound views between reuses.
 */
package com.galvenix.servicepersonnel.ui.adapter.courserevision;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.HotCoursesBean;

import java.util.List;

public class CourseHomeAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the same list object the caller passed in; getCount and getView read it on every
     * call, so it must not be null.
     */
    private List<HotCoursesBean.DataBean.ListBean> list;
    private LayoutInflater layoutInflater;

    public CourseHomeAdapter(Context context, List<HotCoursesBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseListHolder holder;
        // A null convertView means no cell is free for reuse, so a new one is inflated and its
        // holder is attached as the tag; otherwise the holder from an earlier call is taken back
        // from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.course_grid_item, null);
            holder = new CourseListHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (CourseListHolder) convertView.getTag();
        }
        holder.courseName.setText(list.get(position).getName());
        // The count is turned into a string and followed by a fixed suffix, so a count of 7 shows
        // as 7 followed by that text.
        holder.readCount.setText(list.get(position).getReadCount() + "人浏览");
        holder.section.setText(list.get(position).getProgress());
        final CourseListHolder finalHolder = holder;

        Glide.with(context).load(list.get(position).getImageUrl()).asBitmap().placeholder(R.mipmap.course_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(holder.ivCourse) {
            @Override
            protected void setResource(Bitmap resource) {
                // The plain bitmap is set first and is then replaced by a rounded drawable built
                // from the same bitmap, with a corner radius of 12 pixels.
                super.setResource(resource);
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(12);
                finalHolder.ivCourse.setImageDrawable(circularBitmapDrawable);
            }
        });

        return convertView;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class CourseListHolder {
        @BindView(R.id.tv_name)
        TextView courseName;
        @BindView(R.id.read_count)
        TextView readCount;
        @BindView(R.id.iv_course)
        ImageView ivCourse;
        @BindView(R.id.course_section)
        TextView section;

        public CourseListHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
