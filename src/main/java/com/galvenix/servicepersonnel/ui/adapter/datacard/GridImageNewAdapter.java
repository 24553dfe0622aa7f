/*
 * Shows a grid of uploaded proof images, each with a delete button and an audit-status badge. The
 * caller supplies the image beans through setNetList, which repaints the whole grid. Each bound
 * row loads its image URL with Glide and picks a badge from the train status. A delete tap only
 * reports the row's current adapter position to the registered listener, so removing the item from
 * the list and refreshing is left to the caller.
 */
package com.galvenix.servicepersonnel.ui.adapter.datacard;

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
import com.galvenix.servicepersonnel.network.bean.EchoImagesBean;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImageNewAdapter extends RecyclerView.Adapter<GridImageNewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount works before any list is set; setNetList later replaces this
     * reference with the caller's own list.
     */
    private List<EchoImagesBean.DataBean> netlist = new ArrayList<>();
    /**
     * Upper bound on visible rows, defaulting to 9; items beyond it stay in the list but are never
     * bound.
     */
    private int selectMax = 9;
    private OnItemDeleteListener deleteListener;

    public GridImageNewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the given list itself rather than a copy, so getNetlist returns that same instance;
     * passing null makes the next getItemCount throw.
     */
    public void setNetList(List<EchoImagesBean.DataBean> netList) {
        this.netlist = netList;
        notifyDataSetChanged();
    }

    public List<EchoImagesBean.DataBean> getNetlist() {
        return netlist;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at selectMax: with 12 beans and the default of 9, only positions 0 to
        // 8 are shown.
        return netlist.size() < selectMax ? netlist.size() : selectMax;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Visibility and click listener are reset on every bind because ViewHolders are recycled
        // between positions.
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured from onBindViewHolder,
                // so it stays correct after earlier rows are removed.
                int index = viewHolder.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION && deleteListener != null) {
                    deleteListener.deleteItem(index);
                }
            }
        });
        String media = netlist.get(position).getProveImg();
        // With an empty URL, any pending Glide request is cleared and the drawable nulled, so a
        // recycled view does not keep the previous row's image.
        if (!StringUtils.isEmpty(media)) {
            Glide.with(viewHolder.itemView.getContext())
                    .load(media)
                    .centerCrop()
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.mImg);
        } else {
            Glide.clear(viewHolder.mImg);
            viewHolder.mImg.setImageDrawable(null);
        }
        // Status "1", "2" and "3" select the under-review, success and failure badges; any other
        // value, including null, clears the badge so a recycled row shows none.
        if ("1".equals(netlist.get(position).getTrainStatus())) {
            viewHolder.iv_audit.setImageResource(R.mipmap.audit_under);
        } else if ("2".equals(netlist.get(position).getTrainStatus())) {
            viewHolder.iv_audit.setImageResource(R.mipmap.audit_success);
        } else if ("3".equals(netlist.get(position).getTrainStatus())) {
            viewHolder.iv_audit.setImageResource(R.mipmap.audit_failure);
        } else {
            viewHolder.iv_audit.setImageDrawable(null);
        }
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Implemented by the screen that owns the list; it receives the adapter position of the tapped
     * row.
     */
    public interface OnItemDeleteListener {
        void deleteItem(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        ImageView iv_audit;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            iv_audit = (ImageView) view.findViewById(R.id.iv_audit);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }
}
