/*
 * Shows order records as RecyclerView rows and lets the worker cancel an order from a row.
 * onBindViewHolder fills each row from the list item at its position and colors the status. It
 * also wires two clicks: the cancel text opens one shared confirm dialog whose OK button sends a
 * signed cancel request, and the row itself opens the detail screen with the order's id and
 * status. After a successful cancel the item's status text is changed in place and the whole list
 * is redrawn.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JieDanBean;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanResultDetailActivity;
import com.galvenix.servicepersonnel.ui.view.AddPopWindow2;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.MoneyTextView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class JieDanRecordChengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * This must be an Activity: the constructor casts it for the popup window, and it is used to
     * start the detail screen.
     */
    private Context context;
    private List<JieDanBean.DataBean.ListBean> list;
    private AddPopWindow2 addPopWindow;
    private JieDanRecordChengAdapter.OnItemClickListener onItemClickListener;
    private onSelectListListener onSelectListListener;
    /**
     * A single cancel-confirm dialog is shared by all rows; its OK button's listener is replaced
     * each time a row's cancel text is tapped.
     */
    private Dialog quxiaodialog;
    private TextView tv_ok;

    public void setOnSelectListListener(onSelectListListener onSelectListListener) {
        this.onSelectListListener = onSelectListListener;
    }

    /**
     * The dialog and its OK view are built here, once, and then reused by every row. The list is
     * kept by reference, so the caller's later changes appear only after a notify call.
     */
    public JieDanRecordChengAdapter(Context context, List<JieDanBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        quxiaodialog = CutormDialog.showQuXiaoDingDanDialog(context);
        tv_ok = (TextView) quxiaodialog.findViewById(R.id.tv_ok);
        addPopWindow =  new AddPopWindow2((Activity) context);

    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_jiedan_record,
                viewGroup, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ((CourseListHolder) viewHolder).tvType.setText( list.get(position).productName);


        String str = "";
        // With an empty cateType, tvTime is cleared and llOrderTime is hidden for this row.
        if(!StringUtils.isEmpty(list.get(position).cateType) ){
            // cateType "2" shows a start–end range, and hides the order-time line. For example,
            // startTime "08:00" and endTime "18:00" give "08:00一18:00". Any other non-empty value
            // shows startTime, adds servicehours after two spaces when it is present, and puts
            // days into tvOrderTime.
            if(list.get(position).cateType.equals("2")) {
                str = list.get(position).startTime+"一"+list.get(position).endTime;
                ((CourseListHolder) viewHolder).llOrderTime.setVisibility(View.GONE);
            }else {
                if(!StringUtils.isEmpty(list.get(position).servicehours)) {
                    str = list.get(position).startTime+"  "+list.get(position).servicehours;
                }else{
                    str =  list.get(position).startTime;
                }
                ((CourseListHolder) viewHolder).llOrderTime.setVisibility(View.VISIBLE);

                ((CourseListHolder) viewHolder).tvOrderTime.setText( list.get(position).days);
            }
        } else {
            ((CourseListHolder) viewHolder).llOrderTime.setVisibility(View.GONE);
        }
        ((CourseListHolder) viewHolder).tvTime.setText(str);
        // interviewType "10" shows receiverAddress alone. Any other value appends address
        // directly, with no separator. interviewType must be non-null here, because equals is
        // called on it.
        if (list.get(position).interviewType.equals("10")){
            ((CourseListHolder) viewHolder).tvAddress.setText( list.get(position).receiverAddress);
        }else{
            ((CourseListHolder) viewHolder).tvAddress.setText( list.get(position).receiverAddress+list.get(position).address);

        }

        ((CourseListHolder) viewHolder).tvState.setText( list.get(position).interviewTypeStr);
        ((CourseListHolder) viewHolder).tvMoneyNum.setText(list.get(position).price);


        //根据订单状态给显示颜色不同
        if (!StringUtils.isEmpty(list.get(position).interviewTypeStr)) {

            String orderStatus = list.get(position).interviewTypeStr;
            ((CourseListHolder) viewHolder).tvCancleOrder.setVisibility(View.VISIBLE);
            // Statuses in this set are drawn in wenhao_color, and any other non-empty status in
            // gray_9. The cancel text is shown for every non-empty status, including 已取消 after a
            // cancel.
            if (orderStatus.equals("等待面试") || orderStatus.equals("面试成功")
                    || orderStatus.equals("已匹配") || orderStatus.equals("顶岗预备")
                    ) {
                ((CourseListHolder) viewHolder).tvState.setTextColor(context.getResources().getColor(R.color.wenhao_color));
            } else {
                ((CourseListHolder) viewHolder).tvState.setTextColor(context.getResources().getColor(R.color.gray_9));
            }
        } else {
            ((CourseListHolder) viewHolder).tvCancleOrder.setVisibility(View.GONE);
        }


        ((CourseListHolder) viewHolder).tvCancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quxiaodialog.show();

                // The listener is set again each time the dialog opens, so OK cancels the row
                // whose cancel text was tapped last, using the position captured when that row was
                // bound.
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestQuXiaoDingDan(list.get(position));
                    }
                });
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The select callback fires before the detail screen starts, and it fires even
                // when the list is empty.
                if (onSelectListListener != null) {
                    onSelectListListener.onSelect();
                }
                // The screen is opened only for a non-empty list. It gets the extras id (from
                // orderId), interviewTypeStr, interviewType and typeRemark.
                if( list.size()>0){
                    context.startActivity(new Intent(context, DingDanResultDetailActivity.class).putExtra("id",list.get(position).orderId).putExtra("interviewTypeStr",
                            list.get(position).interviewTypeStr).putExtra("interviewType",list.get(position).interviewType).putExtra("typeRemark",list.get(position).typeRemark));
                }
            }
        });
    }

    /**
     * Posts a cancel request for one order. The TreeMap keeps the parameters in key order. body is
     * added only after signAll has been given the map holding orderId, token and key.
     */
    private void requestQuXiaoDingDan( final JieDanBean.DataBean.ListBean beanDingDan) {
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", beanDingDan.orderId);
        // If no token is stored, an empty string is sent as the token.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, context));

        OkHttpUtils.post().url("https://service.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both outcomes dismiss the dialog first, so a failed request does not leave it
                // open over the list.
                if (quxiaodialog != null && quxiaodialog.isShowing()) {
                    quxiaodialog.dismiss();
                }
                ToastUtil.showLongToast("订单取消失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("yzc",response.toString());

                if (quxiaodialog != null && quxiaodialog.isShowing()) {
                    quxiaodialog.dismiss();
                }
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                // For code "0", the status is set to 已取消 on the same bean object held in list, and
                // notifyDataSetChanged redraws every row with the new text and the gray color.
                // Code "-3" calls removeToken, and any other code shows the server message. A null
                // parse result, as Gson returns for an empty response, ends the callback silently.
                if (bean != null && bean.getCode().equals("0")) {
                    ToastUtil.showLongToast( "订单取消成功");
                    beanDingDan.interviewTypeStr ="已取消";
                    notifyDataSetChanged();
                } else if (bean == null) {
                    return;
                } else if (bean.getCode().equals("-3")) {
                    App.getInstance().removeToken(context);
                } else {
                    ToastUtil.showLongToast(bean.getMsg());
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of throwing.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public void setOnItemClickListener(JieDanRecordChengAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The fields are filled by ButterKnife.bind through the matching _ViewBinding class, so every
     * id must exist in item_jiedan_record or binding fails.
     */
    class CourseListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_state)
        MoneyTextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.ll_order_time)
        LinearLayout llOrderTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.mtv_money)
        MoneyTextView mtvMoney;
        @BindView(R.id.tv_money_num)
        TextView tvMoneyNum;
        @BindView(R.id.tv_cancle_order)
        TextView tvCancleOrder;

        public CourseListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Called on every row tap before the detail screen opens; it receives no position and no item.
     */
    public interface onSelectListListener{
        void  onSelect();
    }
}
