/*
 * Fills a list of work-type names, each with a check icon, for a picker shown in a dialog. The
 * current choice is not stored in the adapter: each time a row is bound, its bean's select flag is
 * rewritten by comparing the name with the text of the TextView passed in. Changing that TextView
 * and refreshing the list therefore moves the check mark.
 */
package com.galvenix.servicepersonnel.ui.adapter.datacard;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.WorkTypeBean;

import java.util.List;

public class WorkTypeAdapter extends BaseAdapter {

    private Context context;
    private List<WorkTypeBean.DataBean> list;
    /**
     * Its current text is the source of the selection state read in getView.
     */
    private TextView tv_worklevel_type;
    Dialog dialog;

    public WorkTypeAdapter(Context context, List<WorkTypeBean.DataBean> list, TextView tv_worklevel_type, Dialog dialog) {
        this.context = context;
        this.list = list;
        this.tv_worklevel_type = tv_worklevel_type;
        this.dialog = dialog;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the bean, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkTypeHolder workTypeHolder;
        // Inflates and caches child views in a holder only when no recycled view is offered;
        // otherwise the holder comes back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_level_type, parent, false);
            workTypeHolder = new WorkTypeHolder();
            workTypeHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            workTypeHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(workTypeHolder);
        } else {
            workTypeHolder = (WorkTypeHolder) convertView.getTag();
        }
        workTypeHolder.tvName.setText(list.get(position).getEmpWorkTypeName());
        // Exact string match: a row is checked only if its name equals the TextView text, and an
        // empty TextView leaves every row unchecked.
        if (tv_worklevel_type.getText().toString().equals(list.get(position).getEmpWorkTypeName())) {
            list.get(position).setSelect(true);
        } else {
            list.get(position).setSelect(false);
        }
        // The icon follows the flag just written above, so both the bean and the view reflect the
        // same comparison.
        if (list.get(position).isSelect()) {
            workTypeHolder.ivImg.setImageResource(R.mipmap.choice);
        } else {
            workTypeHolder.ivImg.setImageResource(R.mipmap.not_choice);
        }
        return convertView;
    }

    public static class WorkTypeHolder {
        TextView tvName;
        ImageView ivImg;
    }
}
