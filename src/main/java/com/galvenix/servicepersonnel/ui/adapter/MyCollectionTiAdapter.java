/*
 * Binds each subject entry to an item_my_collection_ti row with its name and question count, and
 * makes the whole row start MyCollectionInfoActivity for a result. The hosting Activity is kept so
 * that startActivityForResult can be called from here. Handling the result and refreshing the list
 * are left to that activity.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.MyCollectionTiBean;
import com.galvenix.servicepersonnel.ui.activity.MyCollectionInfoActivity;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.List;

/**
 * Subjects with collected questions. Row 0 is the "全部收藏" entry (empty subject id, which
 * MyCollectionInfoActivity reads as "all subjects"). A tap opens MyCollectionInfoActivity for the
 * row's subject with request code 100; the activity answers 200 so the list is refreshed.
 */
public class MyCollectionTiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An Activity rather than a plain Context, because startActivityForResult is an Activity
     * method.
     */
    private Activity context;
    private List<MyCollectionTiBean.DataEntity> list;

    public MyCollectionTiAdapter(Activity context, List<MyCollectionTiBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_collection_ti, parent, false);
        return new CollectionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CollectionHolder holder = (CollectionHolder) viewHolder;
        final MyCollectionTiBean.DataEntity entity = list.get(position);
        // Row 0's own level name is ignored and the fixed label is shown instead.
        if (position == 0) {
            holder.tv_name.setText("全部收藏");
        } else {
            holder.tv_name.setText(entity.getLevelName());
        }
        // An empty count leaves the text blank; "12" reads "共12题".
        if (StringUtils.isEmpty(entity.getCount())) {
            holder.tv_collection_num.setText("");
        } else {
            holder.tv_collection_num.setText("共" + entity.getCount() + "题");
        }
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null id becomes "", so the extra is never null.
                String subjectId = entity.getSubjectId() == null ? "" : entity.getSubjectId();
                // The name passed matches the label the row shows.
                String subjectName = position == 0 ? "全部收藏" : entity.getLevelName();
                context.startActivityForResult(new Intent(context, MyCollectionInfoActivity.class)
                        .putExtra("id", subjectId)
                        .putExtra("subjectName", subjectName), 100);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class CollectionHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_item;
        TextView tv_name;
        TextView tv_collection_num;

        CollectionHolder(View itemView) {
            super(itemView);
            rel_item = (RelativeLayout) itemView.findViewById(R.id.rel_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_collection_num = (TextView) itemView.findViewById(R.id.tv_collection_num);
        }
    }
}
