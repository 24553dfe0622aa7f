/*
 * Binds each announcement of the shared list to an item_gongao row showing its title, content and
 * time. Each bind also attaches a click listener to the whole row that starts GonGaoDetailActivity
 * with that announcement's URL. The list is only read, and its size drives the row count.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.GonGaoBean;
import com.galvenix.servicepersonnel.ui.activity.GonGaoDetailActivity;

import java.util.List;

/**
 * Announcements (GonGaoFragment, paged). The screen fills the list in place and notifies; a row opens
 * GonGaoDetailActivity with the announcement's "url".
 */
public class GonGaoAdapter extends RecyclerView.Adapter<GonGaoAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list object the screen fills; a null list gives zero rows.
     */
    private List<GonGaoBean.DataBean> list;

    public GonGaoAdapter(Context context, List<GonGaoBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gongao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture the item of this bind.
        final GonGaoBean.DataBean item = list.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_content.setText(item.getContent());
        holder.tv_time.setText(item.getCreateTime());
        // A new listener replaces the old one on every bind, so a recycled row opens the
        // announcement it shows now and never the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GonGaoDetailActivity.class);
                // Only the URL travels to the detail screen; the title and content are not passed.
                intent.putExtra("url", item.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;

        ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
