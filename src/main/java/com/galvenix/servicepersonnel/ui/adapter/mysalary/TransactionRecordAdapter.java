/*
 * Lists transactions in server order with an inline month header. Each row carries the header view
 * and shows it only when its TIME2 differs from the row above, so grouping depends on the list
 * already being ordered by month; the adapter does not sort. Failed records are colored in
 * base_color, and tapping a row starts the detail screen with the record id.
 */
package com.galvenix.servicepersonnel.ui.adapter.mysalary;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.TransactionRDNewBean;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GZTransactionInfoActivity;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.List;

/**
 * Salary transaction rows grouped by month (TIME2, the group name from the server). The month
 * header shows on the first row and wherever it changes from the row above. A tap opens
 * GZTransactionInfoActivity with the record's "id".
 */
public class TransactionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TransactionRDNewBean.DataEntity> list;

    public TransactionRecordAdapter(Context context, List<TransactionRDNewBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * There is only one view type, so this holder is always what onBindViewHolder casts back.
     */
    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transaction_record, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TransactionHolder holder = (TransactionHolder) viewHolder;
        final TransactionRDNewBean.DataEntity entity = list.get(position);
        // Example: TIME2 values A, A, B show the header on rows 0 and 2 only. TextUtils.equals
        // treats two nulls as equal and null against text as different. Position 0 is tested
        // first, so position - 1 is never -1.
        if (position == 0 || !TextUtils.equals(entity.getTIME2(), list.get(position - 1).getTIME2())) {
            holder.tvMouth.setVisibility(View.VISIBLE);
        } else {
            holder.tvMouth.setVisibility(View.GONE);
        }
        // The text is set even when the header is hidden, so a recycled row that shows it later
        // shows its own month.
        holder.tvMouth.setText(entity.getTIME2());
        holder.tvType.setText(entity.getTRANSTYPE());
        holder.tvNum.setText(entity.getMONEY());
        holder.tvTime.setText(entity.getTIME());
        holder.tvState.setText(entity.getMSG());
        // Only the exact message "失败" turns the state and the amount base_color. Every other
        // message, empty ones included, gets the grey state and the dark amount.
        if (!StringUtils.isEmpty(entity.getMSG()) && entity.getMSG().equals("失败")) {
            holder.tvState.setTextColor(context.getResources().getColor(R.color.base_color));
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.base_color));
        } else {
            holder.tvState.setTextColor(context.getResources().getColor(R.color.gray_middle));
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.textview_242424));
        }
        // The listener sits on the inner row layout and captures this bind's entity, so a tap
        // opens the record shown.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GZTransactionInfoActivity.class).putExtra("id", entity.getID()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class TransactionHolder extends RecyclerView.ViewHolder {
        TextView tvMouth;
        TextView tvType;
        TextView tvNum;
        TextView tvTime;
        TextView tvState;
        LinearLayout llItem;

        TransactionHolder(View view) {
            super(view);
            tvMouth = (TextView) view.findViewById(R.id.tv_mouth);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }
}
