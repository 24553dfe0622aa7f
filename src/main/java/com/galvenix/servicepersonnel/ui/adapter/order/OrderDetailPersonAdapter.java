/*
 * Lists the personnel on an order, one row each. getCount reports the list size. getView inflates
 * the row layout only when no recycled view is passed, and keeps that row's name and mobile
 * TextViews in a PersonHolder stored as the view's tag, so reused rows skip findViewById.
 */
package com.galvenix.servicepersonnel.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.DingDanDetailBean;

import java.util.List;

/**
 * The other service people on an order (order detail screens): name and mobile per row.
 */
public class OrderDetailPersonAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so later changes to the caller's list show after a notify.
     */
    private List<DingDanDetailBean.DataBean.PersonnelListBean> list;

    public OrderDetailPersonAdapter(Context context, List<DingDanDetailBean.DataBean.PersonnelListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget never asks for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches its person only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PersonHolder holder;
        // A null view means there is no row to reuse; otherwise the view was made here earlier and
        // carries its PersonHolder tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_person, parent, false);
            holder = new PersonHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            view.setTag(holder);
        } else {
            holder = (PersonHolder) view.getTag();
        }
        // Both texts are set on every call, because a reused row still shows the previous person.
        holder.tvName.setText(list.get(position).getName());
        holder.tvMobile.setText(list.get(position).getMobile());
        return view;
    }

    public static class PersonHolder {
        TextView tvName;
        TextView tvMobile;
    }
}
