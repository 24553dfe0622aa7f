/*
 * Lists SubjectListBean entries by cname in a RecyclerView and reports clicks through an
 * OnRecyclerViewItemClickListener. onCreateViewHolder gives each row view one click listener, and
 * onBindViewHolder stores the bound position in the view's tag, which that listener reads when the
 * row is tapped. The one-argument constructor leaves the list unset, and no method here sets it
 * afterwards.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.interfaces.OnRecyclerViewItemClickListener;
import com.galvenix.servicepersonnel.network.bean.SubjectListBean;
import com.galvenix.servicepersonnel.util.Tools;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MySubjectAdapter extends RecyclerView.Adapter<MySubjectAdapter.MySubjectHolder> {
   private Context context;
   private List<SubjectListBean.DataBean> list;
   private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public MySubjectAdapter(Context context) {
        this.context = context;
    }
    public MySubjectAdapter(Context context, List<SubjectListBean.DataBean> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public MySubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject_list, parent, false);
        MySubjectHolder holder = new MySubjectHolder(view);
        // The listener is created once per view rather than per bind; because it reads the tag, a
        // recycled view reports the position of its latest bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The cast relies on onBindViewHolder having stored the position as an Integer
                    // tag.
                    mOnItemClickListener.onItemClick(v,(Integer)v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MySubjectHolder holder, int position) {
        // Position is read back from the tag in the click listener
        holder.itemView.setTag(position);
        // The name is set when Tools.isNull is false for cname, and cleared otherwise.
        if(!Tools.isNull(list.get(position).getCname()))
            holder.tv_subject_name.setText(list.get(position).getCname());
        else
            holder.tv_subject_name.setText("");
    }

    @Override
    public int getItemCount() {
        // Tools.isEmpty decides the zero-row case; otherwise the count is the list size.
        return Tools.isEmpty(list)?0:list.size();
    }

    class MySubjectHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_subject_name)
        private TextView tv_subject_name;


        public MySubjectHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject field tv_subject_name from itemView, so the holder is
            // ready once the constructor returns.
            x.view().inject(this,itemView);
        }

    }
    /**
     * Passing null turns click reporting off, since the row listener checks for null before
     * calling it.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener
    ) {
        this.mOnItemClickListener = listener;
    }
}
