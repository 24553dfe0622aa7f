/*
 * Shows one filter's options and puts a check mark on the single row chosen by index. The host
 * calls setCheckItem when the user picks a row; it stores the index and redraws the list. getView
 * then compares each position against that index.
 */
package com.galvenix.servicepersonnel.ui.adapter.mysalary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.ScreeningBean;

import java.util.List;

/**
 * One drop-down list of the transaction-record filters (time, state, type). The checked row
 * (the first one until another is picked) is drawn with a check mark.
 */
public class GZDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<ScreeningBean> list;
    /**
     * Starts at 0, so the first option is checked before any pick. A value outside 0..size-1, such
     * as -1, leaves every row unchecked.
     */
    private int checkItemPosition = 0;

    public GZDropDownAdapter(Context context, List<ScreeningBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Without this notify, the visible rows would keep the old check mark until they are
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DropDownHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gz_drop_down, parent, false);
            holder = new DropDownHolder();
            holder.tvText = (TextView) view.findViewById(R.id.tv_text);
            holder.ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            view.setTag(holder);
        } else {
            holder = (DropDownHolder) view.getTag();
        }
        // The label is read from the public name field of ScreeningBean.
        holder.tvText.setText(list.get(position).name);
        // Both branches set the color and the check visibility, since a recycled row may carry
        // another position's check mark.
        if (checkItemPosition == position) {
            holder.tvText.setTextColor(context.getResources().getColor(R.color.base_color));
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.tvText.setTextColor(context.getResources().getColor(R.color.textview_242424));
            holder.ivCheck.setVisibility(View.GONE);
        }
        return view;
    }

    public static class DropDownHolder {
        TextView tvText;
        ImageView ivCheck;
    }
}
