/*
 * Draws the first-level categories as a vertical list in which only the row at clickPosition is
 * styled as selected (selected state, base-color text, white background, visible line) and every
 * other row as plain. A tap reports the row's current position to the listener. The adapter itself
 * never changes clickPosition, so the owner must call setClickPosition and refresh for the
 * highlight to move.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.ClassifyBean;

import java.util.List;

/**
 * First-level course categories. The row at the click position is drawn selected; the fragment
 * sets that position and refreshes.
 */
public class ClassifyLeftAdapter extends RecyclerView.Adapter<ClassifyLeftAdapter.ClassifyLeftHolder> {

    private Context context;
    private List<ClassifyBean.ClassifyData> list;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int clickPosition = 0;
    private OnItemClickListener onItemClickListener;

    public ClassifyLeftAdapter(Context context, List<ClassifyBean.ClassifyData> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not notify the adapter; a notify call must follow, or the old highlight stays until
     * rows rebind.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ClassifyLeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_left, parent, false);
        return new ClassifyLeftHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassifyLeftHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).getName());
        // Both branches set every style, because a recycled holder would otherwise keep the
        // previous row's look.
        if (position == clickPosition) {
            holder.tvTitle.setSelected(true);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.base_color));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setSelected(false);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.textview_242424));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_f6));
            holder.viewLine.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time instead of using the bound position, which can be stale after
                // items move; NO_POSITION, for a removed or not yet laid-out row, is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ClassifyLeftHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View viewLine;

        ClassifyLeftHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_classify_left_title);
            viewLine = view.findViewById(R.id.view_classify_left_line);
        }
    }
}
