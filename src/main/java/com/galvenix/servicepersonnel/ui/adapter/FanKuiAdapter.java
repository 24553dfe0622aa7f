/*
 * Binds each feedback entry of the shared list to an item_fankui row and only reads that list, so
 * the row count and contents follow whatever the screen has put in it by the time it notifies.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.FanKuiBean;

import java.util.List;

/**
 * The worker's feedback entries (FanKuiListFragment, paged). The screen fills the list in place
 * and notifies. A row shows the feedback, its time and the reply, if any.
 */
public class FanKuiAdapter extends RecyclerView.Adapter<FanKuiAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so the screen's later additions show up after it notifies; a
     * null list gives zero rows.
     */
    private List<FanKuiBean.DataBean> list;

    public FanKuiAdapter(Context context, List<FanKuiBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fankui, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is always below the size returned by getItemCount, so this lookup stays in
        // range.
        FanKuiBean.DataBean item = list.get(position);
        holder.content.setText(item.getContent());
        holder.time.setText(item.getCreateTime());
        holder.reply.setText("回复：" + item.getReply());
        // The prefixed text is set even when there is no reply (string concatenation then yields
        // "回复：null"), but the view is gone then, so the row takes no space for it. Visibility is
        // set on every bind because a recycled row keeps the state of the entry it showed before.
        holder.reply.setVisibility(item.getReply() == null || item.getReply().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView time;
        TextView reply;

        ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
            reply = view.findViewById(R.id.tv_reply);
        }
    }
}
