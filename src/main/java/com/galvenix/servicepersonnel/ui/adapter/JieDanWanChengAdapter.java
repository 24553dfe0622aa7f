/*
 * Shows order records as RecyclerView rows. Each bind sets the product name, the start time passed
 * through StringUtils.replaceBlank, and the joined address. A tap on a row only notifies the
 * select listener. A tap on the state area opens one shared popup window just below the tapped
 * view. The TYPE enum pairs each status label with a numeric code string and a description text.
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

public class JieDanWanChengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<JieDanBean.DataBean.ListBean> list;
    private AddPopWindow addPopWindow;
    private JieDanWanChengAdapter.OnItemClickListener onItemClickListener;
    private onSelectListListener onSelectListListener;

    public void setOnSelectListListener(onSelectListListener onSelectListListener) {
        this.onSelectListListener = onSelectListListener;
    }

    /**
     * The context must be an Activity, since it is cast for the popup. The popup is built once
     * here and shared by every row.
     */
    public JieDanWanChengAdapter(Context context, List<JieDanBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        addPopWindow = new AddPopWindow((Activity) context);

    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jiedan_wancheng,
                viewGroup, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ((CourseListHolder) viewHolder).tvType.setText( list.get(position).productName);
        ((CourseListHolder) viewHolder).tvTime.setText( StringUtils.replaceBlank(list.get(position).startTime));
        ((CourseListHolder) viewHolder).tvAddress.setText( list.get(position).receiverAddress+list.get(position).address);

        // A row tap carries no position and starts nothing here; only the select listener hears
        // it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListListener != null) {
                    onSelectListListener.onSelect();
                }
            }
        });

        ((CourseListHolder) viewHolder).ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocationOnScreen fills x and then y in screen pixels. The popup is placed at
                // that x and 80 px lower, so a view at (40, 600) puts the popup's corner at (40,
                // 680). With NO_GRAVITY these values are offsets from the screen's top-left.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                addPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]+80);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of throwing.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public void setOnItemClickListener(JieDanWanChengAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Bound through JieDanWanChengAdapter$CourseListHolder_ViewBinding; every id must exist in
     * item_jiedan_wancheng or binding fails.
     */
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

        public CourseListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface onSelectListListener{
        void  onSelect();
    }

    /**
     * index holds each status code as a string, from "1" to "11" in declaration order, so
     * ordinal() + 1 equals the parsed index; for example, BOHUI has ordinal 2 and index "3".
     */
    public enum TYPE {
                SHENHEZHONG("匹配中", "1", "销售老师在跟学校沟通您能否服务该订单"),
                SHENHETONGGUO("已匹配", "2", "学校老师确认您有时间上户"),
                BOHUI("待面试", "3", "您要参加客户的面试"),
                FAFANGZHONG("面试成功", "4", "客户看中您,您可以上户服务了"),
                YIFAFANG("已签约", "5", "您与客户已签订合同"),
                FAFANGSHIBAI("已上户", "6", "您已在户"),
                DAITIJIAO("已完成", "7", "订单已完成"),
                 DAITIJIAIO("已取消", "8", "订单已取消，不需要服务"),
                QUERENWUWU("已下户", "9", "您已下户"),
                JIUCUOZHONG("已终止", "10", "订单已终止，不需要服务"),
        YISHOULI("已受理", "11", "销售老师正在处理订单中");

        public String name;
        public String index;
        public String content;

        TYPE(String name, String index, String content) {
            this.name = name;
            this.index = index;
            this.content = content;
        }
    }
}
