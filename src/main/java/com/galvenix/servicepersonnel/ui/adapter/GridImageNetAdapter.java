/*
 * Shows the already uploaded life photos from the list given to setNetList, loading each URL with
 * Glide, and shows at most selectMax cells. A delete tap only reports the cell's current position
 * to OnItemDeleteListener. The adapter changes nothing itself, so the cell stays until the owner
 * edits the list (getNetlist returns the same object) and notifies.
 */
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
import com.galvenix.servicepersonnel.network.bean.LoadPersonBean;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to selectMax life photos already uploaded, each with a delete button that reports its
 * position to the delete listener.
 */
public class GridImageNetAdapter extends RecyclerView.Adapter<GridImageNetAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts empty, so the grid has no cells until setNetList.
     */
    private List<LoadPersonBean.DataBean.PicsBean.LiveBean> netlist = new ArrayList<>();
    private int selectMax = 9;
    private OnItemDeleteListener deleteListener;

    public GridImageNetAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify; set it before setNetList or notify afterwards.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Replaces the held reference and redraws the whole grid.
     */
    public void setNetList(List<LoadPersonBean.DataBean.PicsBean.LiveBean> list) {
        this.netlist = list;
        notifyDataSetChanged();
    }

    public List<LoadPersonBean.DataBean.PicsBean.LiveBean> getNetlist() {
        return netlist;
    }

    @Override
    public int getItemCount() {
        // The count is the smaller of list size and selectMax. For example, 12 photos with a max
        // of 9 give 9 cells, and entries past index 8 are never shown.
        return netlist.size() < selectMax ? netlist.size() : selectMax;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.iv_audit.setVisibility(View.GONE);
        // Every cell here is an uploaded photo, so the delete button always shows and the audit
        // badge never does.
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so that cells shifted by the owner's deletions
                // report where they are now.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && deleteListener != null) {
                    deleteListener.deleteItem(index);
                }
            }
        });
        String media = netlist.get(position).getUrl();
        if (!StringUtils.isEmpty(media)) {
            Glide.with(viewHolder.itemView.getContext())
                    .load(media)
                    .centerCrop()
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.mImg);
        } else {
            // Clearing cancels any load still pending for this recycled view, so a previous row's
            // photo cannot land after the blank is set.
            Glide.clear(viewHolder.mImg);
            viewHolder.mImg.setImageDrawable(null);
        }
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnItemDeleteListener {
        void deleteItem(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView iv_audit;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            iv_audit = (ImageView) view.findViewById(R.id.iv_audit);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }
}
