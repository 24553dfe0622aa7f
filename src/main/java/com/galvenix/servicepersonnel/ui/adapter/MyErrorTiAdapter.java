/*
 * Shows the user's subjects with their mistake counts in a RecyclerView. Each row is inflated from
 * my_error_ti_item and filled from the list entry at the same position. Each row has a review view
 * that opens MyErrorActivity for that entry through the Activity's startActivityForResult with
 * request code 100. The result therefore returns to that Activity's onActivityResult, not to the
 * adapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.MyErrorTiBean;
import com.galvenix.servicepersonnel.ui.activity.MyErrorActivity;

import java.util.List;

public class MyErrorTiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An Activity rather than a plain Context is kept because startActivityForResult exists only
     * on Activity.
     */
    private Activity context;
    /**
     * Only the reference is stored, so binds and clicks read whatever the caller's list holds at
     * that moment.
     */
    private List<MyErrorTiBean.DataEntity> list;

    public MyErrorTiAdapter(Activity context, List<MyErrorTiBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ErrorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_error_ti_item, parent, false);
        ErrorHolder holder = new ErrorHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row 0 only gets the fixed label. Its count text is cleared.
        if (position == 0) {
            ((ErrorHolder) holder).tv_name.setText("全部错题");
            ((ErrorHolder) holder).tv_error_num.setText("");
        }else{
            ((ErrorHolder) holder).tv_name.setText(list.get(position).getSubjectName());
            ((ErrorHolder) holder).tv_error_num.setText("共" + list.get(position).getMistakesSum() + "题");
        }
        ((ErrorHolder) holder).tv_huigu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 0 shows the fixed label, yet its click still sends entry 0's subjectId as
                // "id" and its subjectName; request code 100 lets the Activity recognise this
                // result.
                context.startActivityForResult(new Intent(context, MyErrorActivity.class).putExtra("id", list.get(position).getSubjectId()).putExtra("subjectName",list.get(position).getSubjectName()),100);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    class ErrorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rel_item)
        RelativeLayout rel_item;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_error_num)
        TextView tv_error_num;
        @BindView(R.id.tv_huigu)
        TextView tv_huigu;

        public ErrorHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields from itemView; the returned
            // Unbinder is not kept, so the bindings last as long as the holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
