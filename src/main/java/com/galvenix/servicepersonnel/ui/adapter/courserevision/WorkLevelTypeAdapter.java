/*
 * Lists third-level classification entries as rows, each with a name and a choice icon. Each time
 * getView draws a row, it marks the entry selected if its name equals the current text of the
 * TextView passed in and clears the mark otherwise, so the icon follows that text.
 */
package com.galvenix.servicepersonnel.ui.adapter.courserevision;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CourseClassifyBean;

import java.util.List;

public class WorkLevelTypeAdapter extends BaseAdapter {

    private Context context;
    private List<CourseClassifyBean.DataBean.SecondsBean.ThirdsBean> list;

    private TextView tv_worklevel_type;
    Dialog dialog;


    public WorkLevelTypeAdapter(Context context,
                                List<CourseClassifyBean.DataBean.SecondsBean.ThirdsBean> list, TextView tv_worklevel_type, Dialog dialog) {
        this.context = context;
        this.list = list;

        this.tv_worklevel_type = tv_worklevel_type;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        WorkLevelTypeHolder holder = null;
        if (view == null) {
            // The row is inflated against parent with attachToRoot set to false, so its layout
            // params come from parent but it is not added to parent yet.
            view = LayoutInflater.from(context).inflate(R.layout.item_work_level_type, parent, false);
            holder = new WorkLevelTypeHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.ivImg = (ImageView) view.findViewById(R.id.iv_img);
            view.setTag(holder);
        } else {
            holder = (WorkLevelTypeHolder) view.getTag();
        }
        holder.tvName.setText(list.get(position).getName());
        // The select flag is rewritten on the bean itself each time a row is drawn, so it reflects
        // the TextView's text at draw time; if two entries share that name, both are marked.
        if (tv_worklevel_type.getText().toString().equals(list.get(position).getName())) {
            list.get(position).setSelect(true);
        } else {
            list.get(position).setSelect(false);
        }


        if (list.get(position).isSelect()) {
            holder.ivImg.setImageResource(R.mipmap.choice);
        } else {
            holder.ivImg.setImageResource(R.mipmap.not_choice);
        }

        return view;
    }


    public static class WorkLevelTypeHolder {
        TextView tvName;
        ImageView ivImg;
    }

}
