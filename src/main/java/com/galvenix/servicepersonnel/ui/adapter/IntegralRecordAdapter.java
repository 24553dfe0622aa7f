/*
 * Binds each points record of the shared list to an item_integral_record row showing its title,
 * points and creation time. The list is only read, so the rows follow the screen's list once it
 * notifies.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.IntegralRecordBean;

import java.util.List;

/**
 * Points records (IntegralRecordActivity, paged): what each was for, its points and when. The screen fills the
 * list in place and notifies.
 */
public class IntegralRecordAdapter extends RecyclerView.Adapter<IntegralRecordAdapter.ViewHolder> {

    private Context context;
    /**
     * The wildcard accepts a list of any ListBean subtype; the adapter only reads from it. A null
     * list gives zero rows.
     */
    private List<? extends IntegralRecordBean.DataBean.ListBean> list;

    public IntegralRecordAdapter(Context context, List<? extends IntegralRecordBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount bounds the position, so this lookup stays in range.
        IntegralRecordBean.DataBean.ListBean item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvFraction.setText(item.getFraction());
        holder.tvTime.setText(item.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvFraction;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvFraction = (TextView) view.findViewById(R.id.tv_fraction);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
