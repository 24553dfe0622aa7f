/*
 * Lists bad credit records in a RecyclerView, one row per record with a title line and a detail
 * line. Rows have no click handling; the adapter only renders the list it was given.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CreditResultBean;

import java.util.List;

public class CreditFailAdapter extends RecyclerView.Adapter<CreditFailAdapter.CourseListHolder> {
    //上下文
    private Context context;
    //不良记录数据
    private List<CreditResultBean.CreditData.BadBean> list;

    public CreditFailAdapter(Context context, List<CreditResultBean.CreditData.BadBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bad_list, parent, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CourseListHolder holder, final int position) {
        holder.tv_one_title.setText(list.get(position).getTitle());
        // The detail line joins the creation time, a fixed phrase, the source name and a fixed
        // approval phrase, e.g. time T and source S give T该信息有S提供，已通过审核. A null field appears as
        // the text null.
        holder.tv_day_one.setText(list.get(position).getCreateTime()+"该信息有"+list.get(position).getSourceName()+"提供，已通过审核");
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    class CourseListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_one_title)
        TextView tv_one_title;
        @BindView(R.id.tv_day_one)
        TextView tv_day_one;

        public CourseListHolder(View itemView) {
            super(itemView);
            //butterknife绑定view
            ButterKnife.bind(this, itemView);
        }
    }
}
