/*
 * Binds each invited person in the shared list to an item_invite_list row showing name, mobile,
 * invite time and progress. The list is only read, so the row count and contents follow the
 * screen's list after it notifies.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.InviteListBean;

import java.util.List;

/**
 * The people the worker invited (InviteListActivity, paged). The screen fills the list in place
 * and notifies. A row shows the person's name, mobile, invite time and progress.
 */
public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; a null list gives zero rows.
     */
    private List<InviteListBean.DataBean.ListBean> list;

    public InviteListAdapter(Context context, List<InviteListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount bounds the position, so this lookup stays in range.
        InviteListBean.DataBean.ListBean item = list.get(position);
        holder.name.setText(item.getName());
        holder.mobile.setText(item.getMobile());
        holder.time.setText(item.getCreateTime());
        // The progress text is shown exactly as the bean gives it.
        holder.progress.setText(item.getProgress());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView mobile;
        TextView time;
        TextView progress;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            mobile = view.findViewById(R.id.tv_mobile);
            time = view.findViewById(R.id.tv_time);
            progress = view.findViewById(R.id.tv_progress);
        }
    }
}
