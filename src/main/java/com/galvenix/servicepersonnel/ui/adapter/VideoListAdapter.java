/*
 * Shows a chapter's lessons as rows of a name and a play icon. The row whose isStart flag is set
 * is drawn in base_color with the playing icon. The adapter knows its chapter only through
 * parentPosition, so the listener receives both indices and the host can find the lesson in its
 * nested data. To move the highlight, the host must change isStart on the beans and notify the
 * adapter.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CatalogueListBean;

import java.util.List;

/**
 * The lessons of one chapter in the course directory. A tap reports the chapter position and the
 * lesson position; the lesson whose video has started is drawn highlighted.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {

    private Context context;
    /**
     * Index of this chapter in the outer list, fixed at construction and passed back unchanged
     * with each click.
     */
    private int parentPosition;
    private List<CatalogueListBean.DataBean.CourseListBean> list;
    private OnItemClickListener listener;

    public VideoListAdapter(Context context, int parentPosition,
                            List<CatalogueListBean.DataBean.CourseListBean> list, OnItemClickListener listener) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, int position) {
        CatalogueListBean.DataBean.CourseListBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // Both branches set the color and the icon, so a recycled row never keeps a previous
        // highlight.
        if (bean.isStart) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.base_color));
            holder.ivPlay.setImageResource(R.mipmap.video_playing);
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.textview_242424));
            holder.ivPlay.setImageResource(R.mipmap.video_play);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after inserts or removals. NO_POSITION means the row is no longer bound
                // to data, and the click is then dropped.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick(parentPosition, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int parentPostion, int position);
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView ivPlay;
        TextView tvName;

        VideoHolder(View view) {
            super(view);
            ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
