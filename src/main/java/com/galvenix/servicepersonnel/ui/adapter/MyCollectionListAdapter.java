/*
 * Shows CollectListBean course entries (name, progress, price, read count, picture) in a
 * RecyclerView with an optional selection mode. In normal mode a row click reports its position
 * through OnItemClickListener. After setIsSelectState(true), rows show a check icon, and a click
 * toggles the item's isSelect flag, redraws the list and calls onSelectListListener. The selection
 * lives on the DataBean objects of the list given to the constructor; setSelectAll writes it and
 * getSelectList reads it back.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CollectListBean;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CollectListBean.DataBean>list;
    private OnItemClickListener onItemClickListener;
    /**
     * False until setIsSelectState is called; onBindViewHolder uses it to decide which click
     * behavior each row gets.
     */
    private boolean isSelectState;
    private onSelectListListener onSelectListListener;

    public void setOnSelectListListener(MyCollectionListAdapter.onSelectListListener onSelectListListener) {
        this.onSelectListListener = onSelectListListener;
    }

    public MyCollectionListAdapter(Context context, List<CollectListBean.DataBean> list) {
        this.context = context;
        // The list is kept by reference, so rows the caller adds or removes appear after a notify
        // call, and isSelect changes made here are visible to the caller.
        this.list = list;
    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection_list, parent, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CourseListHolder) holder).courseName.setText(list.get(position).name);
        ((CourseListHolder) holder).courseDes.setText(list.get(position).getProgress());
        ((CourseListHolder) holder).coursePrice.setText(list.get(position).getPrice());
        ((CourseListHolder) holder).tv_bofan_num.setText(list.get(position).readCount);
        // The default course image stands in while the picture loads and when loading fails.
        Glide.with(context).load(list.get(position).picture).centerCrop().placeholder(R.mipmap.course_default).error(R.mipmap.course_default).into(((CourseListHolder) holder).ivCourse);
        // Listeners are reassigned on each bind because a row's behavior depends on the current
        // mode, and a recycled view may still hold the other mode's listener.
        if(isSelectState){
            ((CourseListHolder) holder).iv_select.setVisibility(View.VISIBLE);
            if(list.get(position).isSelect){
                ((CourseListHolder) holder).iv_select.setImageResource(R.mipmap.selected);
            }else {
                ((CourseListHolder) holder).iv_select.setImageResource(R.mipmap.unselect);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    list.get(position).isSelect = !list.get(position).isSelect;
                    // The full redraw switches the toggled row's icon between selected and
                    // unselected.
                    notifyDataSetChanged();
                    if(onSelectListListener != null){
                        onSelectListListener.onSelect();
                    }
                }
            });
        }else {
            ((CourseListHolder) holder).iv_select.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // Reports the position captured when this row was bound.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        ((CourseListHolder) holder).iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon toggles the item just as a row click does in selection mode.
                list.get(position).isSelect = !list.get(position).isSelect;
                notifyDataSetChanged();
                if(onSelectListListener != null){
                    onSelectListListener.onSelect();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public void setIsSelectState(boolean isSelectState){
        this.isSelectState = isSelectState;
        this.notifyDataSetChanged();
    }

    /**
     * Each item's isSelect is set to the opposite of the argument: passing true leaves every item
     * unselected, and passing false marks them all selected. The listener is told before the
     * redraw.
     */
    public void setSelectAll(boolean isSelectAll) {
        for(CollectListBean.DataBean bean : list){
            bean.isSelect = !isSelectAll;
        }
        if(onSelectListListener != null){
            onSelectListListener.onSelect();
        }
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class CourseListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course)
        ImageView    ivCourse;
        @BindView(R.id.iv_select)
        ImageView    iv_select;
        @BindView(R.id.tv_name)
        TextView     courseName;
        @BindView(R.id.tv_price)
        TextView     coursePrice;
        @BindView(R.id.tv_des)
        TextView     courseDes;
        @BindView(R.id.tv_bofan_num)
        TextView     tv_bofan_num;


        public CourseListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public interface onSelectListListener{
        void onSelect();
    }

    /**
     * Builds a new list holding the selected items in display order; it is empty when nothing is
     * selected.
     */
    public List<CollectListBean.DataBean>getSelectList(){
        List<CollectListBean.DataBean>selectList = new ArrayList<>();
        for(CollectListBean.DataBean selectBean : list){
            if(selectBean.isSelect){
                selectList.add(selectBean);
            }
        }
        return selectList;
    }
}
