/*
 * Feeds a grid of category names from one list, reusing cells through the view-holder tag.
 * getItemId returns the position itself, so ids identify places in the list, not categories.
 */
package com.galvenix.servicepersonnel.ui.adapter.courserevision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CourseClassifyBean;

import java.util.List;

/**
 * Grid of the course categories in the "select category" dialog; a cell shows the category name.
 * Grid positions equal the pager pages, since both come from the same list.
 */
public class SelectClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<CourseClassifyBean.DataBean> list;

    public SelectClassifyAdapter(Context context, List<CourseClassifyBean.DataBean> list) {
        this.context = context;
        this.list = list;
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
        SelectClassifyHolder holder;
        // A cell is inflated only when the grid has none to recycle. The holder stored as the tag
        // spares findViewById on later reuses.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_classify, parent, false);
            holder = new SelectClassifyHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (SelectClassifyHolder) view.getTag();
        }
        // The text is set on every call, so a reused cell always shows this position's name.
        holder.tvName.setText(list.get(position).getName());
        return view;
    }

    public static class SelectClassifyHolder {
        TextView tvName;
    }
}
