/*
 * Renders balance records grouped by month. A month header shows on a row only when that row's
 * createTime starts with a different year-month than the row above. Each row shows a type, a
 * detail, an amount, a time and a state. Rows with a type name open MyLiuShuiActivity with the
 * record's id, type name and withdrawalsId. Every branch sets text, colour and click listener
 * explicitly, so a recycled row carries nothing over from its previous record.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.YuEListBean;
import com.galvenix.servicepersonnel.ui.activity.MyLiuShuiActivity;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.List;

public class MyYuEListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<YuEListBean.DataBean> list;

    public MyYuEListAdapter(Context context, List<YuEListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yue_list, parent, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The top row has no predecessor to compare with, so its month header is always shown.
        if (holder.getLayoutPosition() == 0) {
            ((CourseListHolder) holder).tvMouth.setVisibility(View.VISIBLE);
        } else {
            YuEListBean.DataBean mDataBeanNext = list.get(position);
            // Reading position - 1 is valid here because this branch runs only for rows after the
            // first.
            YuEListBean.DataBean mDataBeanBefore = list.get(position - 1);

            // Compares the first seven characters, the year and month in a yyyy-MM prefix. Equal
            // prefixes hide the header, so only the first row of each month shows it. A createTime
            // shorter than seven characters throws here.
            if (mDataBeanNext.getCreateTime().substring(0, 7).equals(mDataBeanBefore.getCreateTime().substring(0, 7))) {
                ((CourseListHolder) holder).tvMouth.setVisibility(View.GONE);
            } else {
                ((CourseListHolder) holder).tvMouth.setVisibility(View.VISIBLE);
            }
        }
        // Characters 5 and 6 are the two month digits.
        String strMouth = list.get(position).getCreateTime().substring(5, 7);
        // A leading zero is dropped, so "03" is shown as "3月" while "12" stays "12月".
        if (strMouth.substring(0, 1).equals("0")) {
            ((CourseListHolder) holder).tvMouth.setText(strMouth.substring(1, 2) + "月");
        } else {
            ((CourseListHolder) holder).tvMouth.setText(strMouth + "月");
        }
        // The row is clickable only when it has a type name. Otherwise the listener is removed, so
        // a recycled row does not open the previous record.
        if (!StringUtils.isEmpty(list.get(position).typeDetailName)) {
            ((CourseListHolder) holder).tvType.setText(list.get(position).typeDetailName);
            ((CourseListHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three extras come from the entry at the captured position at click time.
                    context.startActivity(new Intent(context, MyLiuShuiActivity.class).putExtra("id", list.get(position).id)
                            .putExtra("typeDetailName", list.get(position).typeDetailName).putExtra("withdrawalsId", list.get(position).withdrawalsId));
                }
            });
        } else {
            ((CourseListHolder) holder).tvType.setText("");
            ((CourseListHolder) holder).ll_item.setOnClickListener(null);
        }
        ((CourseListHolder) holder).tvThing.setText(list.get(position).detail);
        ((CourseListHolder) holder).tvNum.setText(list.get(position).getMoneyDouble());
        ((CourseListHolder) holder).tvTime.setText(list.get(position).getCreateTime());
        // An empty flagName clears the state text and resets both colours, so a recycled row does
        // not keep the failure colouring.
        if (!StringUtils.isEmpty(list.get(position).flagName)) {
            ((CourseListHolder) holder).tv_state.setText(list.get(position).flagName);
            // Only an exact match of "失败" switches the state and amount to base_color; any other
            // state uses the normal gray and dark text colours.
            if (list.get(position).flagName.equals("失败")) {
                ((CourseListHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.base_color));
                ((CourseListHolder) holder).tvNum.setTextColor(context.getResources().getColor(R.color.base_color));
            } else {
                ((CourseListHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.gray_middle));
                ((CourseListHolder) holder).tvNum.setTextColor(context.getResources().getColor(R.color.textview_242424));
            }
        } else {
            ((CourseListHolder) holder).tv_state.setText("");
            ((CourseListHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.gray_middle));
            ((CourseListHolder) holder).tvNum.setTextColor(context.getResources().getColor(R.color.textview_242424));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class CourseListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mouth)
        TextView tvMouth;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_thing)
        TextView tvThing;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        CourseListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Pairs each constant with a display label and a numeric index from 1 to 4, held in public
     * fields set by the constructor.
     */
    public enum TYPE {
        JIANGLI("奖励", 1), TIXIAN("提现", 2), CHONGZHI("充值", 3), XIAOFEI("消费", 4);

        TYPE(String name, int index) {
            this.name = name;
            this.index = index;
        }

        // 成员变量
        public String name;
        public int index;
    }
}
