/*
 * Shows up to selectMax server-provided images in a RecyclerView grid of gv_filter_image cells,
 * each with a delete control and an audit-status badge. setNetList swaps in the backing list and
 * refreshes every row, while getItemCount caps the row count at selectMax so extra entries are
 * never bound. Each bind loads the entry's original address with Glide, or blanks the image to
 * white when the address is empty, and sets the badge from the entry's examine state. Delete taps
 * pass the row's current adapter position to the listener set through setDeleteListener; the
 * adapter itself removes nothing.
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
import com.galvenix.servicepersonnel.network.bean.HornorBean;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HonorAdapter extends RecyclerView.Adapter<HonorAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount works before setNetList. setNetList stores the caller's list
     * itself, and getNetlist hands back that same reference.
     */
    private List<HornorBean.DataBean> netlist = new ArrayList<>();
    /**
     * Default cap of 9 rows. setSelectMax does not notify, so a new cap shows only after the next
     * refresh.
     */
    private int selectMax = 9;

    public HonorAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setNetList(List<HornorBean.DataBean> list) {
        this.netlist = list;
        notifyDataSetChanged();
    }

    public List<HornorBean.DataBean> getNetlist() {
        return netlist;
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of size and selectMax. With 12 entries and the default cap of 9,
        // only positions 0 to 8 are bound.
        if (netlist.size() < selectMax) {
            return netlist.size();
        } else {
            return selectMax;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.gv_filter_image,
                viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound i, so the index stays right
                // after earlier rows move or are removed. NO_POSITION, seen while a layout change
                // is pending, is ignored.
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && deleteListener != null) {
                    deleteListener.deleteItem(position);
                }
            }
        });

        String media;
        media = netlist.get(i).getOriginalAddress();
        if (!StringUtils.isEmpty(media)) {
            Glide.with(viewHolder.itemView.getContext())
                    .load(media)
                    .centerCrop()
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.mImg);
        } else {
            // Clearing cancels any load still running for this recycled view, so an earlier row's
            // image cannot land after the white fill.
            Glide.clear(viewHolder.mImg);
            viewHolder.mImg.setImageResource(R.color.white);
        }
        // Maps "1", "2" and "3" to the audit_under, audit_success and audit_failure icons. Any
        // other code, or none, clears the icon.
        if ("1".equals(netlist.get(i).getStateExamine())) {
            viewHolder.iv_audit.setImageResource(R.mipmap.audit_under);
        } else if ("2".equals(netlist.get(i).getStateExamine())) {
            viewHolder.iv_audit.setImageResource(R.mipmap.audit_success);
        } else if ("3".equals(netlist.get(i).getStateExamine())) {
            viewHolder.iv_audit.setImageResource(R.mipmap.audit_failure);
        } else {
            viewHolder.iv_audit.setImageDrawable(null);
        }

    }


    /**
     * Null until setDeleteListener is called, and delete taps do nothing until then.
     */
    private OnItemDeleteListener deleteListener;

    public interface OnItemDeleteListener {
        void deleteItem(int position);
    }


    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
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
