/*
 * Binds the points-exchange records to one row layout: each row shows the product name, the points
 * spent with a "积分" suffix, the creation time and the state text. getItemViewType reports each
 * item's type to RecyclerView, but onCreateViewHolder inflates the same layout for every type. So
 * the type only chooses the state color in onBindViewHolder.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.ExechangeBean;

import java.util.List;

/**
 * The points-exchange records of MyExechangeActivity: goods, points spent, time and state. The view
 * type is the item type the screen picked from the record state: 0 shipped ("已发货"), 2 pending
 * ("待处理"), 1 any other state.
 */
public class RecyclerMultiAdapter extends RecyclerView.Adapter<RecyclerMultiAdapter.ExechangeHolder> {

    /**
     * These are the type values the binder checks by name. Type 1 has no constant and falls to the
     * grey branch.
     */
    private static final int TYPE_SHIPPED = 0;
    private static final int TYPE_PENDING = 2;

    private List<MultipleItem> list;
    private Context context;

    public RecyclerMultiAdapter(List<MultipleItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemType();
    }

    @Override
    public ExechangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because all three types share item_my_exechange. A holder can
        // therefore be recycled across types, so every bind must reset the state color, which the
        // three-way branch below does.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_exechange, parent, false);
        return new ExechangeHolder(view);
    }

    @Override
    public void onBindViewHolder(ExechangeHolder holder, int position) {
        MultipleItem item = list.get(position);
        ExechangeBean.DataBean.Info info = item.getInfo();
        // A missing info blanks all four texts, so a recycled row never keeps the old row's
        // values. The ternary binds looser than +, so the suffix is added only when info exists:
        // 50 points gives "50积分".
        holder.tvName.setText(info == null ? "" : info.getProductName());
        holder.tvIntegral.setText(info == null ? "" : info.getExchangeIntegral() + "积分");
        holder.tvTime.setText(info == null ? "" : info.getCreateTime());
        holder.tvState.setText(info == null ? "" : info.getStates());
        // Every branch sets a color, so a recycled row never keeps the previous row's color.
        // Pending uses base_color, shipped uses the dark text color and type 1 uses grey.
        if (item.getItemType() == TYPE_PENDING) {
            holder.tvState.setTextColor(context.getResources().getColor(R.color.base_color));
        } else if (item.getItemType() == TYPE_SHIPPED) {
            holder.tvState.setTextColor(context.getResources().getColor(R.color.textview_242424));
        } else {
            holder.tvState.setTextColor(context.getResources().getColor(R.color.gray_9));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return list == null ? 0 : list.size();
    }

    public class ExechangeHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvIntegral;
        TextView tvTime;
        TextView tvState;

        ExechangeHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_product_name);
            tvIntegral = (TextView) view.findViewById(R.id.tv_integral);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvState = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
