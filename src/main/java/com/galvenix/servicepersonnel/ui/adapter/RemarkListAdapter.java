/*
 * Binds each remark of a clock record to a row showing a speaker label and the remark text. The
 * list is typed with a wildcard bound, so a subclass can pass a list of a subtype of the sign-in
 * remark bean. Rows are read only through that bean's getIdentity and getRemark.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.PunchClockBean;

import java.util.List;

/**
 * The remarks on a sign-in record, listed in PunchClockAdapter's remark dialog. Each row names who
 * wrote it (identity 1 the worker, otherwise the customer) and the remark.
 */
public class RemarkListAdapter extends RecyclerView.Adapter<RemarkListAdapter.RemarkHolder> {

    private Context context;
    /**
     * The list is only read here; the wildcard type means nothing can be added through it.
     */
    private List<? extends PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean.UpClockBean.CrListsBeanX> list;

    public RemarkListAdapter(Context context, List<? extends PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean.UpClockBean.CrListsBeanX> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RemarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_punch_clock_remark, parent, false);
        return new RemarkHolder(view);
    }

    @Override
    public void onBindViewHolder(RemarkHolder holder, int position) {
        PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean.UpClockBean.CrListsBeanX bean = list.get(position);
        // Identity 1 labels the row "服务人员：". Any other value, 0 included, labels it "客户：".
        holder.tvIdentity.setText(bean.getIdentity() == 1 ? "服务人员：" : "客户：");
        holder.tvRemark.setText(bean.getRemark());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives no rows.
        return list == null ? 0 : list.size();
    }

    public class RemarkHolder extends RecyclerView.ViewHolder {
        TextView tvIdentity;
        TextView tvRemark;

        RemarkHolder(View view) {
            super(view);
            tvIdentity = (TextView) view.findViewById(R.id.tv_identity);
            tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
