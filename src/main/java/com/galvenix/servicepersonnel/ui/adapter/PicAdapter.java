/*
 * Lists the person's certificate entries, each row showing the entry's name and status name.
 * Tapping a row opens XiuGaiCertificateActivity with the entry's status and content. It also
 * passes the typeCode, url and name of the first picture in the entry's picList, sent as
 * oldtypeCode, imgUrl and name. Data is read from the caller's list at bind and click time.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.LoadPersonMessageBean;
import com.galvenix.servicepersonnel.ui.activity.XiuGaiCertificateActivity;

import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicAdHolder> {
    private Context context;
    private List<LoadPersonMessageBean.DataBean> list;
    /**
     * Keeps the last holder created; onBindViewHolder uses its own parameter, which shadows this
     * field.
     */
    private PicAdHolder holder;

    public PicAdapter(Context context, List<LoadPersonMessageBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PicAdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_zizhi, parent, false);
        holder = new PicAdHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PicAdHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).name);
        holder.tv_cause.setText(list.get(position).statusName);
        // The listener captures position and reads the entry only when the row is tapped.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every picture extra reads index 0, so a tapped entry must have a picList with at
                // least one picture or this throws.
                context.startActivity(new Intent(context, XiuGaiCertificateActivity.class)
                        .putExtra("oldtypeCode", list.get(position).getPicList().get(0).getTypeCode())
                        .putExtra("imgUrl", list.get(position).getPicList().get(0).getUrl())
                        .putExtra("name", list.get(position).getPicList().get(0).getName())
                        .putExtra("status", list.get(position).getStatus())
                .putExtra("content", list.get(position).content));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is null.
        return list != null ? list.size() : 0;
    }

    class PicAdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_cause)
        TextView tv_cause;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public PicAdHolder(View itemView) {
            super(itemView);
            // Fills tv_name, tv_cause and ll_item from the row view; the Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
