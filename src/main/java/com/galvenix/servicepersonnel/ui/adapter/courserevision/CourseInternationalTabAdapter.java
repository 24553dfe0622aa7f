/*
 * Backs a list of course cells, each showing a name, a duration, an address and a cover image
 * taken from a course bean. getView inflates a course_international_tab_item cell or reuses one
 * and fills its holder's views from the bean at that position. It then loads the cover URL as a
 * bitmap, showing a placeholder until the bitmap arrives and then a rounded-corner copy. The
 * holder stored as the view's tag carries the bound views between reuses.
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
import com.galvenix.servicepersonnel.network.bean.CourseInternationalBean;

import java.util.List;

public class CourseInternationalTabAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the same list object the caller passed in; getCount and getView read it on every
     * call, so it must not be null.
     */
    private List<CourseInternationalBean.DataBean.ListBean> list;
    private LayoutInflater layoutInflater;


    public CourseInternationalTabAdapter(Context context, List<CourseInternationalBean.DataBean.ListBean> list) {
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
            convertView = layoutInflater.inflate(R.layout.course_international_tab_item, null);
            holder = new CourseListHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (CourseListHolder) convertView.getTag();
        }
        holder.courseName.setText(list.get(position).getCourseName());

        // The duration is turned into a string and followed by a fixed suffix, so a duration of 3
        // shows as 3 followed by that text.
        holder.tvTime.setText(list.get(position).getCourseDuration() + "天");
        holder.tvAddress.setText(list.get(position).getAddress());

        final CourseListHolder finalHolder = holder;
        Glide.with(context).load(list.get(position).getCourseCoverUrl()).asBitmap().placeholder(R.mipmap.course_default)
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
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_course)
        ImageView ivCourse;
        @BindView(R.id.tv_time)
        TextView tvTime;


        public CourseListHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
