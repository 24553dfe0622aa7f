package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.HealthyCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows uploaded health card images, each with an audit badge and a delete control. The owner
 * supplies the list through setData, which does not refresh the view, so the owner must notify the
 * adapter. A delete tap only reports the entry to the DeleteClick set via setDeleteClick; the
 * adapter never removes items itself, so the owner updates the list and refreshes.
 */
public class HealthyCardsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData is called.
     */
    private List<HealthyCardBean.DataBean> dataBeans = new ArrayList<>();

    public HealthyCardsItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference. A null list gives a count of 0.
     */
    public void setData(List<HealthyCardBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout and holder type, so the view type is ignored.
        return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.healthy_card_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Skips binding when there is no data, which guards get(i) below.
        if (dataBeans == null || dataBeans.size() <= 0) return;
        if (viewHolder instanceof NormalViewHolder) {
            final NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
            final HealthyCardBean.DataBean dataBean = dataBeans.get(i);
            // Loads as a bitmap with no disk cache but with the memory cache still on, so a fresh
            // fetch happens whenever the image is not in memory.
            Glide.with(context).load(dataBean.getOriginalAddress()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(normalViewHolder.giv_photo);
            // The listener captures this bind's entry, so a tap reports the entry last bound to
            // that row.
            normalViewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteClick!=null){
                        deleteClick.delete(dataBean);
                    }
                }
            });
            // "1", "2" and "3" pick the under-review, success and failure icons. Any other value
            // leaves the icon the view already had.
            if (dataBean.getStateExamine().equals("1")){
                normalViewHolder.iv_audit.setImageResource(R.mipmap.audit_under);
            }else if (dataBean.getStateExamine().equals("2")){
                normalViewHolder.iv_audit.setImageResource(R.mipmap.audit_success);
            }else if (dataBean.getStateExamine().equals("3")){
                normalViewHolder.iv_audit.setImageResource(R.mipmap.audit_failure);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    /**
     * While null, delete taps do nothing.
     */
    public DeleteClick deleteClick;

    public void setDeleteClick(DeleteClick deleteClick) {
        this.deleteClick = deleteClick;
    }

    public interface DeleteClick {
        void delete(HealthyCardBean.DataBean dataBean);
    }

    /**
     * Looks its views up once per holder, so binding does no findViewById calls.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView giv_photo;
        LinearLayout ll_delete;
        ImageView iv_audit; //审核状态

        public NormalViewHolder(View itemView) {
            super(itemView);
            giv_photo = (ImageView) itemView.findViewById(R.id.giv_photo);
            ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            iv_audit = (ImageView) itemView.findViewById(R.id.iv_audit);
        }
    }
}
