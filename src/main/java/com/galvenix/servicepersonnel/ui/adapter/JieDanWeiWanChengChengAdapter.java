/*
 * Shows order items in a RecyclerView. onCreateViewHolder inflates one row layout and wraps it in
 * CourseListHolder, whose views are bound when it is built. onBindViewHolder fills the type, time
 * and address from the item at that position and attaches two click handlers. A row tap calls the
 * select listener if one is set, and a tap on the state area opens a shared popup below that view.
 * The enum TYPE pairs order status codes with a label and a message.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.JieDanBean;
import com.galvenix.servicepersonnel.ui.view.AddPopWindow;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.List;

public class JieDanWeiWanChengChengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<JieDanBean.DataBean.ListBean> list;
    /**
     * Set through setOnSelectListListener and may stay null, which the row click checks.
     */
    private onSelectListListener onSelectListListener;
    /**
     * One popup instance is created in the constructor and shared by every row.
     */
    private AddPopWindow addPopWindow;

    public void setOnSelectListListener(onSelectListListener onSelectListListener){
        this.onSelectListListener = onSelectListListener;
    }

    public interface onSelectListListener{
        void onSelect();
    }

    public JieDanWeiWanChengChengAdapter(Context context,List<JieDanBean.DataBean.ListBean>list){
        this.context = context;
        this.list = list;
        // The cast throws ClassCastException unless the context passed in is an Activity.
        this.addPopWindow = new AddPopWindow((Activity)context);
    }

    @Override
    public JieDanWeiWanChengChengAdapter.CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_jiedan_weiwancheng, parent, false);
        JieDanWeiWanChengChengAdapter.CourseListHolder holder = new JieDanWeiWanChengChengAdapter.CourseListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((JieDanWeiWanChengChengAdapter.CourseListHolder) holder).tvType.setText(list.get(position).productName);
        ((JieDanWeiWanChengChengAdapter.CourseListHolder) holder).tvTime.setText(StringUtils.replaceBlank(list.get(position).startTime));
        ((JieDanWeiWanChengChengAdapter.CourseListHolder) holder).tvAddress.setText(list.get(position).receiverAddress + list.get(position).address);

        // A new listener is set on each bind, so a reused row drops the handler from its earlier
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSelectListListener)onSelectListListener.onSelect();
            }
        });
        ((JieDanWeiWanChengChengAdapter.CourseListHolder) holder).ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocationOnScreen writes x into [0] and y into [1].
                int[] location = new int[2];
                //获取在屏幕上的绝对坐标
                v.getLocationOnScreen(location);
                // With NO_GRAVITY the offsets are screen coordinates; a view whose top-left is at
                // (40, 300) gets the popup at (40, 380).
                addPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] , location[1] + 80);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; an empty list returns its size, 0, either way.
        return list==null ||list.size()==0?0:list.size();
    }

    class CourseListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.ll_state)
        LinearLayout ll_state;
        @BindView(R.id.view)
        View view;
        public CourseListHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which must happen before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }

    }

    //1.销售老师在跟学校沟通您能否服务该订单;
    //2.学校老师确认您有时间上户;
    //3.您要参加客户的面试;
    //4.客户看中您,您可以上户服务了;
    //5.您与客户已签订合同;
    //6.您已在户;
    //7.订单已完成;
    //8.订单已取消，不需要服务;
    //9.您已下户;
    //10.订单已终止，不需要服务;
    //11.销售老师正在处理订单中;
    public enum TYPE {
        /**
         * Each constant holds a short label, a code string from "1" to "11" in declaration order,
         * and a longer message.
         */
        SHENHEZHONG("匹配中", "1","销售老师在跟学校沟通您能否服务该订单"),
        SHENHETONGGUO("已匹配","2", "学校老师确认您有时间上户"),
        BOHUI("待面试", "3", "您要参加客户的面试"),
        FAFANGZHONG("面试成功", "4", "客户看中您,您可以上户服务了"),
        YIFAFANG("已签约", "5", "您与客户已签订合同"),
        FAFANGSHIBAI("已上户", "6", "您已在户"),
        DAITIJIAO("已完成", "7", "订单已完成"),
        DAITIJIAIO("已取消", "8", "订单已取消，不需要服务"),
        QUERENWUWU("已下户", "9", "您已下户"),
        JIUCUOZHONG("已终止", "10", "订单已终止，不需要服务"),
        YISHOULI("已受理", "11", "销售老师正在处理订单中");

        /**
         * This field is separate from Enum's name(), which still returns the identifier, for
         * example SHENHEZHONG.
         */
        public String name;
        public String index;
        public String content;

        TYPE(String name, String index,String content) {
            this.name = name;
            this.index = index;
            this.content = content;
        }
    }
    //定义一个回调接口
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
