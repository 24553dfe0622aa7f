/*
 * Renders status choices as tags in three looks: selected, changeable and greyed. A row's look
 * depends on the bean's select flag and on canChangeTo, which compares the row name with the state
 * passed at construction. The adapter only draws; the dialog decides what a tap does. To show a
 * new pick, the host changes the select flags and notifies the adapter.
 */
package com.galvenix.servicepersonnel.ui.adapter.gjh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.ManagementStatusBean;

import java.util.List;

/**
 * The service-status choices of the status dialog in MyNewFragment. The row marked select is drawn
 * chosen. Choices the current state cannot change to are drawn greyed, following the dialog's
 * rule: from "待岗", "流失" or "请假" to one of those three, from "下户" only to "待岗".
 */
public class ServicePersonalStatusAdapter extends BaseAdapter {

    private Context context;
    private List<ManagementStatusBean.DataBean> list;
    /**
     * Fixed at construction, so a different current state needs a new adapter.
     */
    private String currentState;

    public ServicePersonalStatusAdapter(Context context, List<ManagementStatusBean.DataBean> list, String currentState) {
        this.context = context;
        this.list = list;
        this.currentState = currentState;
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

    /**
     * Returns false for any current state outside the four listed, null included, so then every
     * unselected row is grey. Example: current "下户" allows only "待岗", while current "请假" allows
     * "待岗", "流失" and "请假" itself.
     */
    private boolean canChangeTo(String name) {
        if ("待岗".equals(currentState) || "流失".equals(currentState) || "请假".equals(currentState)) {
            return "待岗".equals(name) || "流失".equals(name) || "请假".equals(name);
        } else if ("下户".equals(currentState)) {
            return "待岗".equals(name);
        }
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StatusHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_service_personal_status, parent, false);
            holder = new StatusHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (StatusHolder) view.getTag();
        }
        ManagementStatusBean.DataBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // The selected look wins even for a choice that canChangeTo refuses.
        if (bean.isSelect()) {
            holder.tvName.setBackgroundResource(R.drawable.bg_tag_press);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.base_color));
        } else if (canChangeTo(bean.getName())) {
            // Each branch sets both the background and the color, so a recycled row is fully
            // redrawn.
            holder.tvName.setBackgroundResource(R.drawable.bg_tag);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.textview_242424));
        } else {
            holder.tvName.setBackgroundResource(R.drawable.bg_tag);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_9));
        }
        return view;
    }

    public static class StatusHolder {
        TextView tvName;
    }
}
